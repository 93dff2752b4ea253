/*
 * Hosts the adapter-backed content list inside CreateBarCodeActivity. onActivityCreated attaches a
 * new CreateBarcodeAdapter to a one-column grid and hands it a reference back to this fragment.
 * Tapping the add image appends an empty entry and scrolls toward it. openEditBarcode copies the
 * adapter's contents into an array for EditBarcodeActivity, setUserVisibleHint forwards the
 * confirm button's enabled state to the adapter, and onDestroy empties and drops the adapter's
 * lists.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.barcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CreateBarCodeActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.EditBarcodeActivity;

import app.barcode.ui.CreateBarcodeAdapter;

import barcode.tools.IntentUtils;

/**
 * Edits up to 10 barcode contents in a one-column list; openEditBarcode opens the edit screen
 * with the current contents.
 */
public class CreateCommonBarcodeFragment extends Fragment implements View.OnClickListener {
    public Context context;

    public View rootView;

    public RecyclerView recyclerView;

    public ImageView addImageView;

    public CreateBarcodeAdapter adapter;

    /**
     * Passed to the adapter at creation and to the edit screen; it is only read in this code.
     */
    public String barcodeType;
    public CreateBarCodeActivity activity;

    public final void openEditBarcode() {
        // Ten slots match the cap kept by onClick; slots past the list size stay null, so two
        // entries give two strings and eight nulls.
        String[] contents = new String[10];
        try {
            // Contents are null once onDestroy has run, and then nothing is opened.
            if (this.adapter.contents == null) {
                return;
            }
            for (int i = 0; i < this.adapter.contents.size(); i++) {
                contents[i] = this.adapter.contents.get(i);
            }
            Intent intent = new Intent(this.activity, EditBarcodeActivity.class);
            intent.putExtra("generated_barcode_data", contents);
            intent.putExtra("is_look_code", false);
            intent.putExtra("barcode_type", this.barcodeType);
            IntentUtils.startActivity(this.activity, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.recyclerView = this.rootView.findViewById(R.id.create_barcode_rv);
        this.addImageView = this.rootView.findViewById(R.id.create_barcode_iv_add);
        if (getContext() == null || getActivity() == null) {
            return;
        }
        this.context = getContext();
        this.activity = (CreateBarCodeActivity) getActivity();
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 1));
        this.adapter = new CreateBarcodeAdapter(this.activity, this.context, this.barcodeType);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.fragment = this;
        this.addImageView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view == this.addImageView) {
            // Contents and values each get an empty entry, so the two lists grow in step.
            this.adapter.focusNewField = true;
            this.adapter.contents.add("");
            this.adapter.values.add("");
            this.adapter.notifyDataSetChanged();
            // Hides the add button's parent when the tenth entry arrives, which keeps the list
            // within the ten-slot array of openEditBarcode.
            if (this.adapter.contents.size() == 10) {
                ((View) this.addImageView.getParent()).setVisibility(View.GONE);
            }
            final int newPosition = this.adapter.contents.size() - 1;
            // The children still reflect the layout from before notifyDataSetChanged, so these are
            // the first and last positions on screen before the new item appears.
            int firstPosition = this.recyclerView.getChildLayoutPosition(this.recyclerView.getChildAt(0));
            int lastPosition = this.recyclerView.getChildLayoutPosition(this.recyclerView.getChildAt(this.recyclerView.getChildCount() - 1));
            // With positions 3 to 7 on screen, new position 5 gives child index 2 and scrolls by
            // that child's top to bring it to the top; new position 8 lies past the last and uses
            // smoothScrollToPosition.
            if (newPosition < firstPosition) {
                this.recyclerView.smoothScrollToPosition(newPosition);
            } else if (newPosition <= lastPosition) {
                int childIndex = newPosition - firstPosition;
                if (childIndex >= 0 && childIndex < this.recyclerView.getChildCount()) {
                    int top = this.recyclerView.getChildAt(childIndex).getTop();
                    this.recyclerView.smoothScrollBy(0, top);
                }
            } else {
                this.recyclerView.smoothScrollToPosition(newPosition);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation and detached from any old parent first,
        // since a view can have only one parent.
        View view = this.rootView;
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_create_common_barcode, null);
            this.rootView = view;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each list is emptied and set to null; openEditBarcode returns early on null contents.
        if (this.adapter != null) {
            if (this.adapter.contents != null) {
                this.adapter.contents.clear();
                this.adapter.contents = null;
            }
            if (this.adapter.extraItems != null) {
                this.adapter.extraItems.clear();
                this.adapter.extraItems = null;
            }
            if (this.adapter.values != null) {
                this.adapter.values.clear();
                this.adapter.values = null;
            }
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onActivityCreated has built the adapter, so a null adapter is
        // skipped.
        if (!isVisibleToUser || this.adapter == null) {
            return;
        }
        this.adapter.updateValidity(this.activity.confirmButton.isEnabled());
    }
}
