/*
 * Dialog that shows a text and, when its button is pressed, captures its own root layout as a
 * bitmap, writes it as a PNG into the public DCIM/Camera folder, posts a status-bar notification
 * that opens the image, and dismisses itself. onCreate must run before a save, because it creates
 * saveDir and the view fields the capture uses. Results are reported by toast.
 */
package com.talvavia.dysdk.ui.dialog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.annotation.TableName;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@TableName(name = "shunbdysdk_dialog_onereg_screenshot")
public class ScreenshotDialog extends BaseDialog implements View.OnClickListener {

    @ResInject(name = "shunbdy_sdk_screenshot_tview_content", type = ResInjectType.VIEW)
    private TextView contentView;
    private String content;

    /**
     * Set in onCreate. A folder that cannot be created shows up later as an exception from
     * FileOutputStream, reported by toast.
     */
    private File saveDir;

    public ScreenshotDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewByName("shunbdy_sdk_screenshot_btn_screenshot").setOnClickListener(this);
        // Same sizing as the other dialogs: 80% of the shorter screen side, e.g. 720x1280 gives
        // 576 pixels.
        int screenWOrH = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        rootLayout.getLayoutParams().width = (int) (screenWOrH * 0.8);
        rootLayout.requestLayout();

        contentView.setText(content);

        saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getResId("shunbdy_sdk_screenshot_btn_screenshot")) {
            // The capture runs before dismiss, while the layout is still attached and drawn.
            saveScreenshot();
            dismiss();
        }
    }

    public void setContent(String content) {
        this.content = content;
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    private void saveScreenshot() {
        // The drawing cache is enabled just long enough to build a bitmap from it, then disabled
        // again.
        rootLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(rootLayout.getDrawingCache());
        rootLayout.setDrawingCacheEnabled(false);
        if (bitmap != null) {
            FileOutputStream fos = null;
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
                // The timestamp has one-second resolution. Two saves within the same second get
                // the same name, and the later write replaces the earlier file.
                String fileName = "screenshot_" + simpleDateFormat.format(new Date(System.currentTimeMillis())) + ".png";
                File targetFile = new File(saveDir, fileName);

                fos = new FileOutputStream(targetFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                showToast("截图成功");
                showNotification(targetFile);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure, including one from the notification step, lands here and shows the
                // exception text as a toast.
                showToast(ex == null ? "exception is null" : ex.toString());
            } finally {
                // Closes the file when writing failed before the stream was closed; the
                // notification is posted only after a complete write.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            showToast("截图失败");
        }
    }

    /**
     * 显示下拉状态栏通知
     */
    private void showNotification(File file) {
        //建立隐示的Intent
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "image/*");

        //开启另一个Activity，设定一个请求号
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Title and ticker come from a string resource looked up by name. The body is the dialog's
        // content text.
        String ticker = context.getString(resHelper.getResourceId("shunbdy_sdk_reg_phone_title"));

        Notification.Builder builder = new Notification.Builder(context);

        builder.setSmallIcon(android.R.drawable.ic_dialog_info);
        builder.setTicker(ticker);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(ticker);
        builder.setContentText(content);
        builder.setContentIntent(pendingIntent);
        builder.setDefaults(Notification.DEFAULT_ALL);

        Notification n;
        // Builder.build() does not exist before API 16, so getNotification() is used there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            n = builder.getNotification();
        } else {
            n = builder.build();
        }
        // Sets the flags to auto-cancel alone, so tapping the notification removes it.
        n.flags = Notification.FLAG_AUTO_CANCEL;

        // Id 0 is used for every screenshot, so each new notification replaces the previous one.
        notificationManager.notify(0, n);
    }
}
