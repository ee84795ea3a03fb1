/*
 * An activity loads the picture whose path arrives in the intent and hands it to CropView along
 * with the asked aspect ratio. On Save, it reads the frame's pixels back through getCroppedBitmap
 * and writes them as PNG over the same file. CropView keeps the frame in bitmap pixels. It works
 * out the fit-to-view scale and offsets again on every draw and every drag, and uses them to map
 * between finger or screen positions and bitmap pixels.
 */
package bramevia.love_test_calculator_lovephotoframes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crop screen. It shows the picture at the "image-path" extra with a frame of aspectX:aspectY
 * that the user drags over it. Save writes the framed part back to image-path and returns
 * RESULT_OK with that path; Cancel returns RESULT_CANCELED.
 */
public class CropImage extends MonitoredActivity {
    private String imagePath;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage);
        // The same path is both the source and the destination: a saved crop replaces the original
        // file.
        imagePath = getIntent().getStringExtra("image-path");
        cropView = findViewById(R.id.crop_view);
        // When the extras are absent the aspect is 1:1.
        cropView.setImage(BitmapFactory.decodeFile(imagePath),
                getIntent().getIntExtra("aspectX", 1), getIntent().getIntExtra("aspectY", 1));
        findViewById(R.id.crop_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the file at imagePath as it was.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void saveCrop() {
        Bitmap cropped = cropView.getCroppedBitmap();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write is reported to the caller the same way as Cancel.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
        finish();
    }

    /**
     * The picture fitted into the view, with the crop frame over it. The frame is kept in the
     * picture's own pixels and can't leave the picture.
     */
    public static class CropView extends View {
        private final Paint framePaint = new Paint();
        private final RectF frame = new RectF();
        private Bitmap bitmap;
        /**
         * A view point equals offset + bitmap point × scale. lastX and lastY hold the previous
         * touch position in view pixels.
         */
        private float scale = 1, offsetX, offsetY, lastX, lastY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(4);
            framePaint.setColor(Color.WHITE);
        }

        /**
         * Both aspect values are expected to be positive, since each one divides the other.
         */
        void setImage(Bitmap bitmap, int aspectX, int aspectY) {
            this.bitmap = bitmap;
            // The largest frame of the asked shape that fits, at 80% of it, in the middle.
            float width = Math.min(bitmap.getWidth(), bitmap.getHeight() * aspectX / (float) aspectY) * 0.8f;
            float height = width * aspectY / aspectX;
            frame.set(0, 0, width, height);
            frame.offset((bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2);
            invalidate();
        }

        Bitmap getCroppedBitmap() {
            // Frame edges are rounded to whole pixels; because of the clamping in onTouchEvent,
            // the frame lies inside the bitmap.
            return Bitmap.createBitmap(bitmap, Math.round(frame.left), Math.round(frame.top),
                    Math.round(frame.width()), Math.round(frame.height()));
        }

        /**
         * Fits the whole bitmap inside the view and centres it. Example: a 1080×1500 view with a
         * 1000×800 bitmap gives scale min(1.08, 1.875) = 1.08, offsetX 0 and offsetY (1500 − 864)
         * / 2 = 318.
         */
        private void fitToView() {
            scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
            offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Until the bitmap is set and the view is laid out, fitToView would divide by a null
            // bitmap's size or give a scale of zero.
            if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            fitToView();
            canvas.save();
            canvas.translate(offsetX, offsetY);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.restore();
            // Drawn after restore so the 4-pixel stroke stays 4 view pixels and is not scaled
            // along with the bitmap.
            canvas.drawRect(offsetX + frame.left * scale, offsetY + frame.top * scale,
                    offsetX + frame.right * scale, offsetY + frame.bottom * scale, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only moves drag the frame, wherever the finger is. A touch-down just records lastX
            // and lastY below, so the first move is measured from where the finger landed.
            if (event.getAction() == MotionEvent.ACTION_MOVE && bitmap != null && getWidth() > 0) {
                fitToView();
                // Dividing by scale turns the finger's movement in view pixels into bitmap pixels.
                float dx = (event.getX() - lastX) / scale;
                float dy = (event.getY() - lastY) / scale;
                // Clamping keeps the frame inside the bitmap. Example: with the frame at left 180
                // and right 820 in a 1000-wide bitmap, dx is limited to −180…180.
                dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
                dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
                frame.offset(dx, dy);
                invalidate();
            }
            lastX = event.getX();
            lastY = event.getY();
            // Returning true claims the gesture, which keeps the MOVE events coming to this view.
            return true;
        }
    }
}
