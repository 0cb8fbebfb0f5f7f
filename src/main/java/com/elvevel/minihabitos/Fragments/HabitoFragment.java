/*
 * Lists the stored habits in a drag-reorderable RecyclerView, with a floating button that opens
 * the habit registration screen. The list comes from DatabaseManager in onCreateView and again on
 * every onResume. In onStop each habit's position is set to its index in the list, and every habit
 * is written back with UPDATE. fabStatus records whether the button is shown (1) or slid away (2).
 */
package com.elvevel.minihabitos.Fragments;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elvevel.minihabitos.Activity.CadastroHabitoActivity;
import com.elvevel.minihabitos.Activity.MainActivity;
import com.elvevel.minihabitos.Adapter.LineAdapter;
import com.elvevel.minihabitos.Database.DatabaseManager;
import com.elvevel.minihabitos.Helper.ItemTouchHelperAdapter;
import com.elvevel.minihabitos.Helper.PreferencesDarkMode;
import com.elvevel.minihabitos.Helper.SimpleItemTouchHelperCallback;
import com.elvevel.minihabitos.Model.Habito;
import com.elvevel.minihabitos.R;

import java.util.ArrayList;

public class HabitoFragment extends Fragment {
    private ArrayList<Habito> habitos;

    private View view;

    private RecyclerView mRecyclerView;
    private LineAdapter mAdapter;
    private FloatingActionButton add_habito;
    private ItemTouchHelper itemTouchHelper;
    /**
     * This flag lets the scroll listener start each slide animation only once, instead of on every
     * scroll event.
     */
    int fabStatus = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_habito,container,false);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);

        add_habito = view.findViewById(R.id.btn_add_habito);

        // This first load is replaced again by onResume, which always follows onCreateView.
        habitos = DatabaseManager.getAllHabitos(getContext());

        setupRecycler();

        ItemTouchHelperAdapter touchHelperAdapter = new ItemTouchHelperAdapter() {
            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                // Drag moves are passed to the adapter; returning true tells the touch helper the
                // move was accepted.
                mAdapter.moveItem(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(int position) {
            }
        };


        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(touchHelperAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        add_habito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addHabito();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Positive dy means the content scrolled toward later items, which hides the
                // button; negative dy brings it back.
                super.onScrolled(recyclerView, dx, dy);

                // Hide the fab when scrolling down, show it again when scrolling up
                if (dy > 0 && fabStatus == 1) {
                    setAnimationFabExit();

                } else if (dy < 0 && fabStatus == 2) {
                    setAnimationFabEnter();
                }
            }
        });
        if (PreferencesDarkMode.isDarkMode(getActivity())) {
            configDarkMode();
        }

        return view;
    }

    private void configDarkMode() {
        ViewGroup background = view.findViewById(R.id.bg_habitos);
        // getColor(int, Theme) exists only from API 23 (M), so older devices fall back to the
        // single-argument form.
        int color = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                getActivity().getResources().getColor(R.color.primaryDarkMode, null) :
                getActivity().getResources().getColor(R.color.primaryDarkMode);
        background.getBackground().setTint(color);
    }

    private void setAnimationFabEnter() {
        // Slides the button from 200 pixels below its resting place back to it over 1.2 seconds.
        ObjectAnimator anim = ObjectAnimator.ofFloat(add_habito, View.TRANSLATION_Y, 200, 0);
        anim.setDuration(1200);
        anim.start();
        // fabStatus is set as the animation starts rather than when it ends, so a reverse scroll
        // during the animation can start the opposite slide at once.
        fabStatus = 1;
    }

    private void setAnimationFabExit() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(add_habito, View.TRANSLATION_Y,  0, 200);
        anim.setDuration(1200);
        anim.start();
        fabStatus = 2;
    }


    private void setupRecycler(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The cast requires the fragment to be hosted by MainActivity; any other host throws a
        // ClassCastException here.
        mAdapter = new LineAdapter(habitos,(MainActivity) getContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    private void addHabito(){
        startActivity(new Intent(getActivity(), CadastroHabitoActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh list and a new adapter are built on each resume, so habits saved while the
        // registration screen was open appear when the user returns.
        habitos = DatabaseManager.getAllHabitos(getContext());
        setupRecycler();

    }

    @Override
    public void onStop() {
        super.onStop();

        // Positions are renumbered from 0 in the order of the habitos list before saving, so the
        // stored order follows that list.
        updatePositionOfArray();
        for (Habito habito : habitos) {
            DatabaseManager.saveHabito(getActivity(), habito, DatabaseManager.UPDATE);
        }
    }


    private void updatePositionOfArray() {
        for (int i = 0; i < habitos.size(); i++){
            Habito habito = habitos.get(i);
            habito.setPosition(i);
        }
    }


}
