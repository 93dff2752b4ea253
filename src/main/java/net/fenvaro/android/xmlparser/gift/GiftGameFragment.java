/*
 * Shows a three-column grid of gift logos and fills it either from the static list e_2.giftList or
 * from a background GiftLoadTask. onViewCreated builds the spinner drawable, the grid and the
 * adapter. It loads data only when the application is an AbstractApplication: a non-empty giftList
 * is copied straight into the adapter, and otherwise the spinner is shown and the task starts with
 * this fragment as its callback. onGiftsLoaded then hides the spinner and replaces the adapter
 * items, and onDestroy stops the spinner and cancels a task that is still pending.
 */
package net.fenvaro.android.xmlparser.gift;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.barcode.ui.LogoGiftAdapter;

import callbacks.GiftClickHandler;

import com.bumptech.glide.e_2;

import giftloader.GiftLoadCallback;
import giftloader.GiftLoadTask;

import java.util.ArrayList;

import net.fenvaro.android.xmlparser.loading.DoubleCircleBuilder;
import net.fenvaro.android.xmlparser.loading.ZLoadingBuilder;
import net.fenvaro.android.xmlparser.loading.ZLoadingDrawable;
import net.fenvaro.android.xmlparser.utils.PromotionUtils;
import net.fenvaro.promotionsdk.R;

public class GiftGameFragment extends Fragment implements GiftLoadCallback {

    public LogoGiftAdapter adapter;
    public AppCompatImageView loadingView;
    public ZLoadingDrawable loadingDrawable;

    public GiftLoadTask loadTask;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Relies on onViewCreated having created loadingDrawable; the spinner is stopped here as
        // well because onGiftsLoaded may never run.
        if (loadingDrawable.isRunning()) {
            loadingDrawable.stop();
        }

        // loadTask stays null when the list was already present or the application is not an
        // AbstractApplication; cancel(true) also interrupts a task that is already running.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        layoutInflater = LayoutInflater.from(requireContext());
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_gift_game, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        RecyclerView recyclerView = view.findViewById(R.id.rv_gift_game);
        loadingView = view.findViewById(R.id.iv_gift_loading);
        ZLoadingBuilder builder = new DoubleCircleBuilder(requireContext()).setColor(Color.parseColor("#EBEBEB"));
        loadingDrawable = new ZLoadingDrawable(builder);
        loadingView.setImageDrawable(loadingDrawable);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        adapter = new LogoGiftAdapter(requireContext());
        recyclerView.setAdapter(adapter);
        Application application;
        String targetPath;
        if (PromotionUtils.isAbstractApplication(requireActivity().getApplication())) {
            // Show the cached gift list, otherwise download it.
            ArrayList logos = e_2.giftList;
            if (logos != null && !logos.isEmpty()) {
                // Clearing before addAll replaces the adapter contents instead of appending to
                // them.
                ArrayList items = adapter.items;
                items.clear();
                items.addAll(logos);
                adapter.notifyDataSetChanged();
            } else {
                loadingView.setVisibility(View.VISIBLE);
                loadingDrawable.start();
                application = requireActivity().getApplication();
                targetPath = application.getFilesDir().getPath();
                loadTask = new GiftLoadTask(application, targetPath, e_2.appLabel, this);
                // The request URL is the concatenation of e_2.serverUrl and e_2.appTitle; files go
                // under the app's private files directory.
                loadTask.execute(e_2.serverUrl + e_2.appTitle);
            }
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // This is set after either branch, so the adapter gets its click handler even when nothing
        // was loaded.
        adapter.host = new GiftClickHandler(6, this, sharedPreferences);
    }

    @Override
    public final void onGiftsLoaded(ArrayList list) {
        // The spinner is hidden even when list is null; a null list leaves the current items
        // untouched.
        loadingView.setVisibility(View.GONE);
        loadingDrawable.stop();
        if (list != null) {
            ArrayList items = adapter.items;
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }
}
