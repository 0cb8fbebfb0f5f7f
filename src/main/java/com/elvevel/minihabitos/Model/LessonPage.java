/*
 * Describes one page of a lesson through three fields: a page type, a text and an image id, each
 * set and read through plain accessors. The TYPE_PAGE constants are the values for typePage, and
 * IMG_ID_NULL is a constant 11 meant for imgId.
 */
package com.elvevel.minihabitos.Model;

public class LessonPage {

    public static final int TYPE_PAGE_TEXT_IMAGE = 1;
    public static final int TYPE_PAGE_APRESENTATION = 2;
    public static final int TYPE_PAGE_SIMULADOR_JUROS_SIMPLES = 3;
    public static final int TYPE_PAGE_SIMULADOR_JUROS_COMPOSTOS = 4;

    public static final int IMG_ID_NULL = 11;

    /**
     * The only constructor is the default one, so a new page has typePage 0, which matches no
     * TYPE_PAGE constant, and imgId 0, which is not IMG_ID_NULL, until the setters run.
     */
    private int typePage;
    private String textContent;
    private int imgId;


    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public int getTypePage() {
        return typePage;
    }

    public void setTypePage(int typePage) {
        this.typePage = typePage;
    }
}
