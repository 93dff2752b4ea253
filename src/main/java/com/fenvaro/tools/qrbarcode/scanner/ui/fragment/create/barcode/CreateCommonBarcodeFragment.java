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

import java.util.ArrayList;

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

    public String barcodeType;
    public CreateBarCodeActivity activity;

    /**
     * Copies the adapter's contents into a fixed 10-slot array. Slots past the list size stay
     * null. It returns silently once onDestroy has nulled contents. Any exception is printed, and
     * the edit screen is then not opened.
     */
    public final void openEditBarcode() {
        String[] strArr = new String[10];
        try {
            CreateBarcodeAdapter createBarcodeAdapter = this.adapter;
            if (createBarcodeAdapter.contents == null) {
                return;
            }
            for (int i4 = 0; i4 < this.adapter.contents.size(); i4++) {
                strArr[i4] = (String) this.adapter.contents.get(i4);
            }
            Intent intent = new Intent(this.activity, EditBarcodeActivity.class);
            intent.putExtra("generated_barcode_data", strArr);
            intent.putExtra("is_look_code", false);
            intent.putExtra("barcode_type", this.barcodeType);
            IntentUtils.startActivity(this.activity, intent);
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.create_barcode_rv);
        this.addImageView = (ImageView) this.rootView.findViewById(R.id.create_barcode_iv_add);
        if (getContext() == null || getActivity() == null) {
            return;
        }
        this.context = getContext();
        CreateBarCodeActivity createBarCodeActivity = (CreateBarCodeActivity) getActivity();
        this.activity = createBarCodeActivity;
        // A grid with a span count of 1 lays the fields out as a single vertical list.
        this.recyclerView.setLayoutManager(new GridLayoutManager(createBarCodeActivity, 1));
        CreateBarcodeAdapter createBarcodeAdapter = new CreateBarcodeAdapter(this.activity, this.context, this.barcodeType);
        this.adapter = createBarcodeAdapter;
        this.recyclerView.setAdapter(createBarcodeAdapter);
        this.adapter.fragment = this;
        this.addImageView.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view == this.addImageView) {
            CreateBarcodeAdapter createBarcodeAdapter = this.adapter;
            // contents and values always grow together so their indexes line up.
            createBarcodeAdapter.focusNewField = true;
            createBarcodeAdapter.contents.add("");
            createBarcodeAdapter.values.add("");
            createBarcodeAdapter.notifyDataSetChanged();
            // At 10 entries the add button is hidden. This keeps the list within the 10-slot array
            // built in openEditBarcode.
            if (this.adapter.contents.size() == 10) {
                ((View) this.addImageView.getParent()).setVisibility(8);
            }
            final int size = this.adapter.contents.size() - 1;
            // The new index is compared with the adapter positions of the first and last attached
            // children to decide how to bring it into view.
            int firstPosition = this.recyclerView.getChildLayoutPosition(this.recyclerView.getChildAt(0));
            RecyclerView recyclerView = this.recyclerView;
            int lastPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
            if (size < firstPosition) {
                this.recyclerView.smoothScrollToPosition(size);
            } else if (size <= lastPosition) {
                int i4 = size - firstPosition;
                // Bounds check so getChildAt does not return null for an index outside the
                // attached children.
                if (i4 >= 0 && i4 < this.recyclerView.getChildCount()) {
                    int top = this.recyclerView.getChildAt(i4).getTop();
                    this.recyclerView.smoothScrollBy(0, top);
                }
            } else {
                this.recyclerView.smoothScrollToPosition(size);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = this.rootView;
        // The root view is kept across view recreation. It is detached from any previous parent
        // first, because a view can have only one parent.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.fragment_create_common_barcode, null);
            this.rootView = view;
        }
        ViewGroup viewGroup2 = (ViewGroup) view.getParent();
        if (viewGroup2 != null) {
            viewGroup2.removeView(view);
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        // Clears and nulls the adapter lists. openEditBarcode's null check on contents depends on
        // this.
        CreateBarcodeAdapter createBarcodeAdapter = this.adapter;
        if (createBarcodeAdapter != null) {
            ArrayList arrayList = createBarcodeAdapter.contents;
            if (arrayList != null) {
                arrayList.clear();
                createBarcodeAdapter.contents = null;
            }
            ArrayList arrayList2 = createBarcodeAdapter.extraItems;
            if (arrayList2 != null) {
                arrayList2.clear();
                createBarcodeAdapter.extraItems = null;
            }
            ArrayList<String> arrayList3 = createBarcodeAdapter.values;
            if (arrayList3 != null) {
                arrayList3.clear();
                createBarcodeAdapter.values = null;
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void setUserVisibleHint(boolean z4) {
        super.setUserVisibleHint(z4);
        // Does nothing when the fragment becomes hidden, or before onActivityCreated has created
        // the adapter.
        if (!z4 || this.adapter == null) {
            return;
        }
        this.adapter.updateValidity(this.activity.confirmButton.isEnabled());
    }
}
