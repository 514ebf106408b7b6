/*
 * Builds a full-screen certificate dialog from a ReportCampDataBean. The body text names the
 * student and the course with the name underlined, and the date and code come from the bean's
 * certificate. The close button dismisses the dialog. The save button renders the certificate
 * frame into a JPEG and writes it to external storage. On success it also sends a media-scan
 * broadcast; either way it reports the outcome by toast and then dismisses.
 */
package com.fendadex.think.airecord.report;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.think.airecord.R;
import com.fendadex.obberen.pad.bean.ReportCampDataBean;

import java.io.File;

public final class GraduationCertificateDialog$Builder
        extends CommonDialog$Builder<GraduationCertificateDialog$Builder> {

    public GraduationCertificateDialog$Builder(FragmentActivity activity, ReportCampDataBean mBean) {
        super(activity);

        setContentView(R.layout.dialog_graduation_certificate);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        String content = "学生" + mBean.getUserName() + "在示例教育的  “" + mBean.getCateName() + "”  课程学习中，" +
                "各方面表现优秀，成绩优异，准予毕业。";
        SpannableString ss = new SpannableString(content);
        // The underline covers exactly the user name, which starts after the two characters of 学生.
        // For example, a name of length 3 gets the span [2, 5).
        ss.setSpan(new UnderlineSpan(), 2, 2 + mBean.getUserName().length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView tv_certificate_content = (TextView) findViewById(R.id.tv_graduation_certificate_content);
        tv_certificate_content.setText(ss);
        TextView tv_certificate_data = (TextView) findViewById(R.id.tv_graduation_certificate_date);
        // Both the date and the code read from getCertificate(), so the bean must carry a
        // certificate before the dialog is built.
        tv_certificate_data.setText(mBean.getCertificate().getEndTime());
        TextView tv_certificate_code = (TextView) findViewById(R.id.tv_graduation_certificate_code);
        tv_certificate_code.setText(mBean.getCertificate().getCode());
        setOnClickListener(R.id.iv_graduation_certificate_close, new BaseDialog.OnClickListener() {
            @Override
            public void onClick(BaseDialog dialog, View view) {
                dismiss();
            }
        });
        setOnClickListener(R.id.iv_graduation_certificate_save, new BaseDialog.OnClickListener() {
            @Override
            public void onClick(BaseDialog dialog, View view) {
                // Captures the certificate frame view as it is currently drawn, then compresses it
                // as a JPEG at quality 100.
                Bitmap bitmap = ConvertUtils.view2Bitmap(findViewById(R.id.fl_graduation_certificate_save));
                // The file name is fixed, so every save targets the same path in the external
                // storage root.
                File file = new File(Environment.getExternalStorageDirectory(), "6666.jpg");
                boolean res = FileIOUtils.writeFileFromBytesByChannel(file,
                                                                      ConvertUtils.bitmap2Bytes(bitmap,
                                                                                                Bitmap.CompressFormat
                                                                                                      .JPEG,
                                                                                                100),
                                                                      true
                                                                     );
                // Only a successful write sends the media-scan broadcast for the file. Both
                // outcomes end by dismissing the dialog.
                if (res) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(file);
                    mediaScanIntent.setData(contentUri);
                    activity.sendBroadcast(mediaScanIntent);
                    toast("证书生成成功，已经存放到 SD 卡根目录");
                } else {
                    toast("证书生成失败，请稍后重试");
                }
                dismiss();
            }
        });
    }
}
