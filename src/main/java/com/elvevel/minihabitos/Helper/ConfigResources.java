/*
 * Maps the app's palette of color resources to matching drawables and to small integer ids, and
 * applies colors to views, text and the status bar. Each color-to-drawable switch handles the same
 * thirteen named colors and falls back to a theme drawable for anything else, so callers can pass
 * any color id without a failure. The id switches come in pairs that invert each other, so a color
 * or icon can be kept as a plain int (1–14 for colors, 1–15 for icons) and turned back into a
 * resource later. Every color read repeats one API check: the two-argument getColor with a null
 * theme on API 23 and later, and the older one-argument form below that. getColor wraps that check
 * so other methods can reuse it.
 */
package com.elvevel.minihabitos.Helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvevel.minihabitos.R;

public class ConfigResources {

    /**
     * Single-view form: a call with exactly one View binds here rather than to the varargs
     * overload, and both pick the same drawable. Unknown colors, including colorPrimary, get
     * borda_lateral_apptheme.
     */
    public static void configLateralBorder(int color, View view) {

        int border = switch (color) {
            case R.color.red -> R.drawable.borda_lateral_red;
            case R.color.bluegray -> R.drawable.borda_lateral_bluegray;
            case R.color.blue -> R.drawable.borda_lateral_blue;
            case R.color.purple -> R.drawable.borda_lateral_purple;
            case R.color.yellow -> R.drawable.borda_lateral_yellow;
            case R.color.green -> R.drawable.borda_lateral_green;
            case R.color.brown -> R.drawable.borda_lateral_brown;
            case R.color.orange -> R.drawable.borda_lateral_orange;
            case R.color.pink -> R.drawable.borda_lateral_pink;
            case R.color.teal -> R.drawable.borda_lateral_teal;
            case R.color.amarelo -> R.drawable.borda_lateral_amarela;
            case R.color.ciano -> R.drawable.borda_lateral_ciano;
            case R.color.deeppurple -> R.drawable.borda_lateral_deeppurple;
            default -> R.drawable.borda_lateral_apptheme;
        };

        view.setBackgroundResource(border);
    }

    /**
     * Uses the same mapping as the single-view overload, resolves it once and applies it to every
     * view; an empty argument list changes nothing. Keep both switches in step when adding a
     * color.
     */
    public static void configLateralBorder(int color, View... views) {

        int border = switch (color) {
            case R.color.red -> R.drawable.borda_lateral_red;
            case R.color.bluegray -> R.drawable.borda_lateral_bluegray;
            case R.color.blue -> R.drawable.borda_lateral_blue;
            case R.color.purple -> R.drawable.borda_lateral_purple;
            case R.color.yellow -> R.drawable.borda_lateral_yellow;
            case R.color.green -> R.drawable.borda_lateral_green;
            case R.color.brown -> R.drawable.borda_lateral_brown;
            case R.color.orange -> R.drawable.borda_lateral_orange;
            case R.color.pink -> R.drawable.borda_lateral_pink;
            case R.color.teal -> R.drawable.borda_lateral_teal;
            case R.color.amarelo -> R.drawable.borda_lateral_amarela;
            case R.color.ciano -> R.drawable.borda_lateral_ciano;
            case R.color.deeppurple -> R.drawable.borda_lateral_deeppurple;
            default -> R.drawable.borda_lateral_apptheme;
        };

        for (View view : views) {
            view.setBackgroundResource(border);
        }
    }

    /**
     * Zero-pads the part after the first colon when it is exactly four characters long, then
     * rejoins only the first two parts. Example: "7:5 pm" splits into "7" and "5 pm", which has
     * length 4, becomes "05 pm", giving "7:05 pm". The input must contain a colon, since without
     * one hora[1] does not exist and the index throws; text after a second colon is dropped.
     */
    public static String configTextHour(String textHour) {

        String[] hora = textHour.split(":");

        // The int 0 plus a String concatenates, prefixing the character '0'; parts of any other
        // length pass through unchanged.
        if (hora[1].length() == 4)
            hora[1] = 0 + hora[1];

        textHour = hora[0] + ":" + hora[1];

        return textHour;
    }


    /**
     * Paints each given layout with primaryDarkMode, replacing whatever background drawable it had
     * with a flat color.
     */
    public static void setBackgroundColorDarkMode(Context context, ViewGroup... layout) {

        for (ViewGroup viewGroup : layout) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                viewGroup.setBackgroundColor(context.getResources().getColor(R.color.primaryDarkMode, null));
            } else {
                viewGroup.setBackgroundColor(context.getResources().getColor(R.color.primaryDarkMode));
            }
        }

    }

    /**
     * Single-layout counterpart that uses secondaryDarkMode instead of primaryDarkMode.
     */
    public static void setSecondaryColorDarkMode(Context context, ViewGroup layout) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout.setBackgroundColor(context.getResources().getColor(R.color.secondaryDarkMode, null));
        } else {
            layout.setBackgroundColor(context.getResources().getColor(R.color.secondaryDarkMode));
        }

    }


    public static void setTextColorWhite(Context context, TextView... textView) {

        for (TextView textViews : textView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textViews.setTextColor(context.getResources().getColor(android.R.color.white, null));
            } else {
                textViews.setTextColor(context.getResources().getColor(android.R.color.white));
            }
        }

    }

    public static void setTextColorPrimary(Context context, TextView... textView) {

        for (TextView textViews : textView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textViews.setTextColor(context.getResources().getColor(R.color.colorPrimary, null));
            } else {
                textViews.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
        }

    }

    /**
     * color must be a color resource id, not an ARGB value, because it is passed to
     * Resources.getColor; each TextView gets the same resolved color.
     */
    public static void setTextColorByColor(Context context, int color, TextView... textView) {

        for (TextView textViews : textView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textViews.setTextColor(context.getResources().getColor(color, null));
            } else {
                textViews.setTextColor(context.getResources().getColor(color));
            }
        }

    }

    /**
     * Resolves a color resource id to its ARGB int. The initial copy of color is overwritten on
     * both branches, so the result is never the raw id.
     */
    public static int getColor(Context context, int color) {
        int colorDef = color;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorDef = context.getResources().getColor(color, null);
        } else {
            colorDef = context.getResources().getColor(color);
        }
        return colorDef;
    }

    /**
     * Tints each layout's existing background drawable with secondaryDarkMode rather than
     * replacing it, so the drawable's shape stays and only its color changes. Each layout must
     * already have a background, since getBackground() is dereferenced directly.
     */
    public static void setBordaDarkMode(Context context, ViewGroup... layout) {

        int color = getColor(context, R.color.secondaryDarkMode);
        for (ViewGroup viewGroup : layout) {
            viewGroup.getBackground().setTint(color);
        }

    }

    /**
     * Behaves exactly like setBordaDarkMode: the same secondaryDarkMode tint on each layout's
     * existing background.
     */
    public static void setBordaLateralDarkMode(Context context, ViewGroup... layout) {

        int color = getColor(context, R.color.secondaryDarkMode);
        for (ViewGroup viewGroup : layout) {
            viewGroup.getBackground().setTint(color);
        }

    }

    /**
     * color is a resource id, resolved once through getColor before tinting. Calls whose arguments
     * are all ViewGroups bind to the ViewGroup overload below as the more specific one; both tint
     * identically, and every view must have a background.
     */
    public static void setColorDrawable(Context context, int color, View... view) {

        int color_def = getColor(context, color);
        for (View view1 : view) {
            view1.getBackground().setTint(color_def);
        }

    }

    public static void setColorDrawable(Context context, int color, ViewGroup... layout) {

        int color_def = getColor(context, color);
        for (ViewGroup viewGroup : layout) {
            viewGroup.getBackground().setTint(color_def);
        }

    }

    /**
     * Only the window of the given activity changes; its status bar takes primaryDarkMode,
     * resolved with the same API check as the other methods.
     */
    public static void changeStatusBarColorDarkMode(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.primaryDarkMode, null));
        } else {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.primaryDarkMode));
        }

    }

    /**
     * Returns the round-border drawable for a palette color. Anything outside the thirteen named
     * colors, including colorPrimary, gets borda_redonda_colorprimary. CustomNotification uses it
     * together with getCircleResourceByColor to color the notification's images.
     */
    public static int getBordaResourceByColor(int color) {
        int retorno = switch (color) {
            case R.color.red -> R.drawable.borda_redonda_red;
            case R.color.bluegray -> R.drawable.borda_redonda_bluegray;
            case R.color.blue -> R.drawable.borda_redonda_blue;
            case R.color.purple -> R.drawable.borda_redonda_purple;
            case R.color.yellow -> R.drawable.borda_redonda_yellow;
            case R.color.green -> R.drawable.borda_redonda_green;
            case R.color.brown -> R.drawable.borda_redonda_brown;
            case R.color.orange -> R.drawable.borda_redonda_orange;
            case R.color.pink -> R.drawable.borda_redonda_pink;
            case R.color.teal -> R.drawable.borda_redonda_teal;
            case R.color.amarelo -> R.drawable.borda_redonda_amarela;
            case R.color.ciano -> R.drawable.borda_redonda_ciano;
            case R.color.deeppurple -> R.drawable.borda_redonda_deeppurple;
            default -> R.drawable.borda_redonda_colorprimary;
        };

        return retorno;
    }


    /**
     * Circle-drawable counterpart of getBordaResourceByColor; unknown colors fall back to
     * circle_theme.
     */
    public static int getCircleResourceByColor(int color) {
        int retorno = switch (color) {
            case R.color.red -> R.drawable.circle_red;
            case R.color.bluegray -> R.drawable.circle_bluegray;
            case R.color.blue -> R.drawable.circle_blue;
            case R.color.purple -> R.drawable.circle_purple;
            case R.color.yellow -> R.drawable.circle_yellow;
            case R.color.green -> R.drawable.circle_green;
            case R.color.brown -> R.drawable.circle_brown;
            case R.color.orange -> R.drawable.circle_orange;
            case R.color.pink -> R.drawable.circle_pink;
            case R.color.teal -> R.drawable.circle_teal;
            case R.color.amarelo -> R.drawable.circle_amarelo;
            case R.color.ciano -> R.drawable.circle_ciano;
            case R.color.deeppurple -> R.drawable.circle_deeppurple;
            default -> R.drawable.circle_theme;
        };

        return retorno;
    }

    /**
     * Returns the input unchanged when it is one of the thirteen palette colors and colorPrimary
     * otherwise, which limits any id to the palette.
     */
    public static int getColorByType(int color) {
        int retorno = switch (color) {
            case R.color.red -> R.color.red;
            case R.color.bluegray -> R.color.bluegray;
            case R.color.blue -> R.color.blue;
            case R.color.purple -> R.color.purple;
            case R.color.yellow -> R.color.yellow;
            case R.color.green -> R.color.green;
            case R.color.brown -> R.color.brown;
            case R.color.orange -> R.color.orange;
            case R.color.pink -> R.color.pink;
            case R.color.teal -> R.color.teal;
            case R.color.amarelo -> R.color.amarelo;
            case R.color.ciano -> R.color.ciano;
            case R.color.deeppurple -> R.color.deeppurple;
            default -> R.color.colorPrimary;
        };

        return retorno;

    }

    /**
     * Inverse of getColorResourceById for ids 1–14, with colorPrimary as 1. Any other resource
     * yields 4, which maps back to blue, so an unknown color round-trips as blue rather than as
     * the theme color. Changing a number here changes what ids already produced resolve to, unless
     * the other switch changes with it.
     */
    public static int getColorIdByResource(int color) {
        int retorno = switch (color) {
            case R.color.red -> 2;
            case R.color.bluegray -> 3;
            case R.color.blue -> 4;
            case R.color.purple -> 5;
            case R.color.yellow -> 6;
            case R.color.green -> 7;
            case R.color.brown -> 8;
            case R.color.orange -> 9;
            case R.color.pink -> 10;
            case R.color.teal -> 11;
            case R.color.amarelo -> 12;
            case R.color.ciano -> 13;
            case R.color.deeppurple -> 14;
            case R.color.colorPrimary -> 1;
            default -> 4;
        };

        return retorno;
    }

    /**
     * Any id outside 1–14, for example 0 or 15, resolves to blue, matching the default id 4 above.
     */
    public static int getColorResourceById(int id) {
        int retorno = switch (id) {
            case 2 -> R.color.red;
            case 3 -> R.color.bluegray;
            case 4 -> R.color.blue;
            case 5 -> R.color.purple;
            case 6 -> R.color.yellow;
            case 7 -> R.color.green;
            case 8 -> R.color.brown;
            case 9 -> R.color.orange;
            case 10 -> R.color.pink;
            case 11 -> R.color.teal;
            case 12 -> R.color.amarelo;
            case 13 -> R.color.ciano;
            case 14 -> R.color.deeppurple;
            case 1 -> R.color.colorPrimary;
            default -> R.color.blue;
        };

        return retorno;
    }

    /**
     * Numbers the icon drawables 1–15. An unknown drawable yields 8, which is ic_fitness, the same
     * fallback getIconResourceById uses, so unknown icons round-trip as ic_fitness.
     */
    public static int getIconIdByResource(int icon) {
        int retorno = switch (icon) {
            case R.drawable.ic_money -> 1;
            case R.drawable.ic_bike -> 2;
            case R.drawable.ic_business -> 3;
            case R.drawable.ic_run -> 4;
            case R.drawable.ic_favorite -> 5;
            case R.drawable.ic_alarm -> 6;
            case R.drawable.ic_data_circle -> 7;
            case R.drawable.ic_fitness -> 8;
            case R.drawable.ic_flower -> 9;
            case R.drawable.ic_flight -> 10;
            case R.drawable.ic_sol -> 11;
            case R.drawable.ic_bubble -> 12;
            case R.drawable.ic_equalizer -> 13;
            case R.drawable.ic_coffe -> 14;
            case R.drawable.ic_star -> 15;
            default -> 8;
        };

        return retorno;
    }

    /**
     * Inverse of getIconIdByResource; any id outside 1–15 returns ic_fitness.
     */
    public static int getIconResourceById(int id) {
        int retorno = switch (id) {
            case 1 -> R.drawable.ic_money;
            case 2 -> R.drawable.ic_bike;
            case 3 -> R.drawable.ic_business;
            case 4 -> R.drawable.ic_run;
            case 5 -> R.drawable.ic_favorite;
            case 6 -> R.drawable.ic_alarm;
            case 7 -> R.drawable.ic_data_circle;
            case 8 -> R.drawable.ic_fitness;
            case 9 -> R.drawable.ic_flower;
            case 10 -> R.drawable.ic_flight;
            case 11 -> R.drawable.ic_sol;
            case 12 -> R.drawable.ic_bubble;
            case 13 -> R.drawable.ic_equalizer;
            case 14 -> R.drawable.ic_coffe;
            case 15 -> R.drawable.ic_star;
            default -> R.drawable.ic_fitness;
        };

        return retorno;
    }

}
