/*
 * Shows the exit prompt and passes taps on its quit and continue buttons to an ExitCallback.
 * onInitViews looks up both buttons by resource name and makes this view their shared click
 * listener. onClick then tells the buttons apart by comparing the tapped view's id with each
 * name's resolved id.
 */
package com.talvavia.dysdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.annotation.TableName;

/**
 * 退出游戏窗口
 */
@TableName(name = "shunbdysdk_layout_exit")
public class ExitLayout extends BaseRelativeLayout implements View.OnClickListener {

    @ResInject(name = "shunbdy_sdk_user_exit_btn_continue_game", type = ResInjectType.VIEW)
    private Button continueButton;// 继续游戏按钮
    @ResInject(name = "shunbdy_sdk_user_exit_btn_quit", type = ResInjectType.VIEW)
    private Button quitButton;// 退出按钮
    private ExitCallback callback;

    public ExitLayout(Context context) {
        super(context);
    }

    public ExitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        findViewByName("shunbdy_sdk_user_exit_btn_quit").setOnClickListener(this);
        findViewByName("shunbdy_sdk_user_exit_btn_continue_game").setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until setCallBack has supplied a callback; ids that match neither
        // button fall through silently.
        int id = v.getId();
        if (id == getResourceId("shunbdy_sdk_user_exit_btn_quit")) {
            if (callback != null)
                callback.onQuitClick(v);
        } else if (id == getResourceId("shunbdy_sdk_user_exit_btn_continue_game")) {
            if (callback != null)
                callback.onContinueClick(v);
        }
    }

    /**
     * Only the most recent callback receives clicks; passing null mutes both buttons.
     */
    public void setCallBack(ExitCallback callback) {
        this.callback = callback;
    }

    public interface ExitCallback {
        void onQuitClick(View v);// 点击退出

        void onContinueClick(View v);// 点击继续游戏
    }

}
