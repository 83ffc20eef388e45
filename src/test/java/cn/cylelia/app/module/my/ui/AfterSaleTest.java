package cn.cylelia.app.module.my.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.CartEndpoints;
import cn.cylelia.app.R;
import cn.cylelia.app.common.view.CommonUploadImageView;
import cn.cylelia.app.common.view.FlowLayout;
import cn.cylelia.app.module.cart.ui.OrderDetailActivity;
import cn.cylelia.app.module.common.ui.CropImageActivity;
import cn.cylelia.app.module.my.MyTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** After-sale request for one goods line: type, postage, note and a photo from the gallery, uploaded first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AfterSaleTest extends MyTestBase {

    @After
    public void putOrdersBack() {
        CartEndpoints.reset();
    }

    @Test
    public void requestsAfterSaleWithAPhoto() throws Exception {
        signIn("13800000001", "abc123");
        // As OrderDetailActivity starts it for one goods line.
        ApplyForAfterSaleActivity apply = start(ApplyForAfterSaleActivity.class, new Intent().putExtra("product_id", 903));
        click(apply, R.id.applyForAfterSale_tv_commit);
        assertEquals(apply.getString(R.string.alert_input_postage), lastToast());
        // Postage 0 passes, since the next refusal is about the photo.
        type(apply, R.id.applyForAfterSale_et_postage, "0");
        type(apply, R.id.applyForAfterSale_et_mark, "屏幕有划痕");
        click(apply, R.id.applyForAfterSale_tv_commit);
        assertEquals(apply.getString(R.string.alert_upload_image), lastToast());

        click(apply, R.id.imageUpload_ib_add);
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.items);
        // Item 1 of the chooser is the gallery, as the ACTION_GET_CONTENT check confirms. The
        // built view is clicked, so it must carry its own listener.
        choices.getAdapter().getView(1, null, choices).performClick();
        Intent gallery = shadowOf(apply).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        // A real 40×40 PNG is written to the cache directory so the returned file URI points at an
        // image that decodes.
        File photo = new File(apply.getCacheDir(), "scratch.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(apply).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(apply).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen is answered with RESULT_OK and an empty intent.
        shadowOf(apply).receiveResult(crop, Activity.RESULT_OK, new Intent());
        FlowLayout images = (FlowLayout) apply.findViewById(R.id.imageUpload_fl_images);
        // The row must reach two children with no upload running or failed, so the commit below
        // sees a finished upload.
        waitFor(() -> images.getChildCount() == 2 && !CommonUploadImageView.isUploading(images)
                && !CommonUploadImageView.isUploadFailed(images));

        click(apply, R.id.applyForAfterSale_tv_commit);
        // With a photo in place, the missing return type is the last refusal, and picking the
        // return radio button lets the commit through.
        assertEquals(apply.getString(R.string.apply_for_after_sale_type_mark), lastToast());
        click(apply, R.id.fillinExpress_rb_return);
        click(apply, R.id.applyForAfterSale_tv_commit);
        waitFor(apply::isFinishing);
        assertEquals(apply.getString(R.string.alert_commit_success), lastToast());
        // the line shows the request, which it can withdraw
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent().putExtra("order_code", "D20240103001"));
        ListView goods = (ListView) detail.findViewById(R.id.orderDetail_hflv_goodItems);
        // The goods line must be the order's only row, showing the 申请售后中 status.
        waitFor(() -> rows(goods) == 1 && "申请售后中".equals(text(row(goods, 0), R.id.orderDetailItem_tv_status)));
        assertEquals(apply.getString(R.string.cancel_service), text(row(goods, 0), R.id.orderDetailItem_tv_btn2));

    }
}
