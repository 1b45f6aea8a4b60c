/*
 * Shows the person encoded in a scanned code and sends them an invitation or a follow request
 * through ScanResultPresenter. The type extra decides the button and tip texts and which presenter
 * call btnInvite makes. The presenter reports back through returnCode, which shows a message and
 * closes the screen on success.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.persenter.main.ScanResultContract;
import com.jalbebex.android.persenter.main.ScanResultPresenter;

/**
 * 扫描结果详情，扫描返回格式：mid|headIcon|name
 */
public class ScanResultActivity extends BaseMvpActivity<ScanResultPresenter>
        implements ScanResultContract.View {
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.btnInvite)
    Button btnInvite;
    @BindView(R.id.tvTips)
    TextView tvTips;
    private int type;

    private String mid;

    @Override
    protected void initView() {
        super.initView();
        bgView.setVisibility(View.GONE);
        // The labels are set before the null check, so they are applied even when the screen
        // closes at once for a missing result.
        String result=getIntent().getExtras().getString("result");
        int type=getIntent().getExtras().getInt("type");
        this.type=type;
        if (type==1){
            btnInvite.setText(getResources().getString(R.string.send_invitation));
            tvTips.setText(getResources().getString(R.string.family_guardian_tips));
        }else if (type==2){
            btnInvite.setText(getResources().getString(R.string.add_follow));
            tvTips.setText(getResources().getString(R.string.add_follow_tips));
        }
        if (result == null) {
            finish();
            return;
        }
        // Parts are used by position: part 0 is kept as mid, part 1 is the header image source and
        // part 2 is the displayed name. The scan screen only forwards text with three parts.
        String results[] = result.split("\\|");
        getImageLoader().setPlaceholder(R.mipmap.default_header).setError(R.mipmap.default_header).loadRectImage(this, ivHeader, results[1]);
        tvName.setText(results[2]);
        mid = results[0];
    }


    @Override
    public void returnCode(int status) {
        // Only status 0 closes the screen. Every other status shows a message and leaves the
        // screen open for another try, and unlisted codes share the message used for 13.
        if (status == 0) {
            showToast(getResources().getString(R.string.family_is_send));
            finish();
        } else if (status == 12) {
            showToast(getResources().getString(R.string.family_limit));
        } else if (status == 13) {
            showToast(getResources().getString(R.string.family_already_exist));
        } else if (status == 16) {
            showToast(getResources().getString(R.string.family_limit_other));
        } else if (status == 14) {
            showToast(getResources().getString(R.string.family_not_exist));
        } else if (status == 17) {
            showToast(getResources().getString(R.string.failed_invite_17));
        } else if (status == 18) {
            showToast(getResources().getString(R.string.failed_invite_18));
        } else {
            showToast(getResources().getString(R.string.family_already_exist));
        }
    }

    @OnClick(R.id.btnInvite)
    void btnInvite() {
        // Types other than 1 or 2 make the button do nothing. For both calls, mid is parsed as a
        // decimal int.
        if (type==2){
            mPresenter.applyAdd(Integer.parseInt(mid));
        }else if (type==1){
            mPresenter.inviteGuardian(Integer.parseInt(mid));
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_scan_result;
    }
}
