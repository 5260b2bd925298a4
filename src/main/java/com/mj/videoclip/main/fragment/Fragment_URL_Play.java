/*
 * Tab with a text field and a play button: the entered link is trimmed and, if it is not empty,
 * passed to Activity_WebView as s_url.
 */
package com.mj.videoclip.main.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mj.videoclip.R;
import com.mj.videoclip.main.activity.Activity_WebView;
import com.mj.videoclip.utils.Toa;
import com.yl.vlibrary.base.VBaseFragment;

public class Fragment_URL_Play extends VBaseFragment {
    EditText etUrl;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_url_play;
    }

    @Override
    public void initData(View view) {
        etUrl = view.findViewById(R.id.et_url);
        view.findViewById(R.id.btn_play).setOnClickListener(v -> toPlay());
    }

    private void toPlay() {
        // Trimming first means input of only spaces counts as empty and shows the prompt instead
        // of opening the web screen.
        String url = etUrl.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            Toa.to_msg("请输入播放链接", getActivity());
            return;
        }
        // Only s_url is set; unlike Activity_Main's web buttons, no type or title extras are
        // passed.
        startActivity(new Intent(getActivity(), Activity_WebView.class).putExtra("s_url", url));
    }
}
