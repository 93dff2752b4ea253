/*
 * Builds the YouTube form: one input field and two mutually exclusive mode buttons, video ID (the
 * default) and channel ID. The mode buttons change the field's hint and the isChannelMode flag.
 * The field gets a FormTextWatcher built with this fragment and the code 11. onResume sets the
 * host's confirm button depending on whether the trimmed text is empty.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CreateQrCodeActivity;

import barcode.tools.IntentUtils;
import app.qrcode.watchers.FormTextWatcher;

public class CreateYoutubeFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    public CreateQrCodeActivity activity;
    public Context context;
    public TextView videoIdModeView;
    public TextView channelIdModeView;
    public EditText inputEditText;
    /**
     * Tracks the channel mode. Only onClick writes it, and it starts false to match the video-ID
     * button selected during setup.
     */
    public boolean isChannelMode = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create_youtube, container, false);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        videoIdModeView = rootView.findViewById(R.id.create_youtube_tv_mode_video_id);
        channelIdModeView = rootView.findViewById(R.id.create_youtube_tv_mode_channel_id);
        inputEditText = rootView.findViewById(R.id.create_youtube_et_input);

        if (getContext() == null || getActivity() == null) return;
        context = getContext();
        activity = (CreateQrCodeActivity) getActivity();

        // Selecting the video-ID view here must match isChannelMode being false, because onClick
        // relies on isSelected to decide whether a tap changes anything.
        videoIdModeView.setSelected(true);
        inputEditText.setHint(getString(R.string.create_youtube_hint_video_id));
        //点击空白取消输入框焦点
        IntentUtils.hideKeyboardOnBlankClick(inputEditText, activity);

        //弹出软键盘
        IntentUtils.focusInput(inputEditText, activity);

        inputEditText.addTextChangedListener(new FormTextWatcher(
                CreateYoutubeFragment.this, 11
        ));

        videoIdModeView.setOnClickListener(this);
        channelIdModeView.setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Whitespace-only input counts as empty, so the confirm button stays off.
        if (inputEditText.getText().toString().trim().isEmpty()) {
            activity.setSureButtonEnabled(false);
        } else {
            activity.setSureButtonEnabled(true);
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.create_youtube_tv_mode_video_id) {
            // Tapping the mode that is already selected does nothing. Switching leaves the typed
            // text as it is and only swaps the hint and the flag.
            if (!videoIdModeView.isSelected()) {
                videoIdModeView.setSelected(true);
                channelIdModeView.setSelected(false);
                inputEditText.setHint(getString(R.string.create_youtube_hint_video_id));
                if (isChannelMode) isChannelMode = false;
            }
        } else if (view.getId() == R.id.create_youtube_tv_mode_channel_id) {
            // This mirrors the video-ID branch: select channel, deselect video, show the channel
            // hint and set the flag.
            if (!channelIdModeView.isSelected()) {
                channelIdModeView.setSelected(true);
                videoIdModeView.setSelected(false);
                inputEditText.setHint(getString(R.string.create_youtube_hint_channel_id));
                if (!isChannelMode) isChannelMode = true;
            }
        }
    }
}
