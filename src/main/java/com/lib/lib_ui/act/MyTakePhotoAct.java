/*
 * Runs an invisible picker screen: openPhoto or openCamer starts it with request code 18, and it
 * immediately opens the system gallery or camera. It turns what comes back into local file paths
 * and finishes with them in the "images" extra. Gallery content URIs are copied into the cache
 * directory. Camera shots go straight to a file whose path is kept in the saved state. An empty
 * result is reported as RESULT_CANCELED, and getImags returns null rather than an empty list.
 */
package com.lib.lib_ui.act;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.jph.takephoto.model.TImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/** 相册/拍照选图，结果 requestCode 18，图片用 getImags 取 */
public class MyTakePhotoAct extends Activity {
    /**
     * Request codes for this activity's own gallery and camera calls, separate from the 18 the
     * caller receives.
     */
    static final int PICK = 1, CAMERA = 2;
    /**
     * Path the camera writes to, saved in onSaveInstanceState so it is still known if the activity
     * is recreated while the camera is in front.
     */
    String cameraPath;

    public static void openPhoto(Activity activity, int limit) {
        open(activity, false, limit);
    }

    public static void openCamer(Activity activity) {
        open(activity, true, 1);
    }

    /**
     * openCamer always passes a limit of 1; only the gallery uses the limit, both as the
     * multi-select hint and as the cap on kept picks.
     */
    static void open(Activity activity, boolean camera, int limit) {
        Intent intent = new Intent(activity, MyTakePhotoAct.class);
        intent.putExtra("camera", camera);
        intent.putExtra("limit", limit);
        activity.startActivityForResult(intent, 18);
    }

    /**
     * Returns null both for a null intent and for an empty list, so callers need one null check.
     */
    public static ArrayList<TImage> getImags(Intent data) {
        if (data == null) return null;
        ArrayList<TImage> list = (ArrayList<TImage>) data.getSerializableExtra("images");
        return list == null || list.isEmpty() ? null : list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved bundle means a picker is already open, so only the camera path is restored
        // instead of launching a second one.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
            return;
        }
        try {
            if (getIntent().getBooleanExtra("camera", false)) {
                File file = new File(getDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
                cameraPath = file.getPath();
                // The authority must match a FileProvider declared with this package-name suffix,
                // otherwise getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".file.path.share", file);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, CAMERA);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Multiple selection is only a hint to the picker; onActivityResult enforces the
                // limit again.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("limit", 1) > 1);
                startActivityForResult(intent, PICK);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的应用", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Starting empty lets every cancel, failure or zero-byte shot end in the same
        // RESULT_CANCELED branch.
        ArrayList<TImage> images = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA) {
                File file = new File(cameraPath);
                // The camera can report RESULT_OK without writing; a missing file also has length
                // 0.
                if (file.length() > 0) images.add(new TImage(cameraPath));
            } else if (data != null) {
                ClipData clip = data.getClipData();
                int limit = getIntent().getIntExtra("limit", 1);
                // Multi-select answers come as ClipData and a single pick only through getData.
                // With limit 3 and five picks, only the first three successful copies are kept.
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && images.size() < limit; i++) copy(clip.getItemAt(i).getUri(), images);
                } else if (data.getData() != null) {
                    copy(data.getData(), images);
                }
            }
        }
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("images", images));
        }
        finish();
    }

    /**
     * Falls back to the internal cache when getExternalCacheDir returns null.
     */
    File getDir() {
        return getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
    }

    /** content Uri 复制为文件 */
    void copy(Uri uri, ArrayList<TImage> images) {
        // file URIs already name a readable path, so no copy is made.
        if ("file".equals(uri.getScheme())) {
            images.add(new TImage(uri.getPath()));
            return;
        }
        // nanoTime keeps names distinct when several items are copied within one millisecond.
        File file = new File(getDir(), "IMG_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            images.add(new TImage(file.getPath()));
        } catch (Exception e) {
            file.delete();
        }
    }
}
