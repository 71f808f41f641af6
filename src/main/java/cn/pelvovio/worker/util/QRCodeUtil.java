/*
 * Renders text as a QR code bitmap through ZXing: the encoder yields a bit matrix, each set bit
 * becomes a black pixel and each clear bit a white one, and the pixel array becomes the bitmap.
 */
package cn.pelvovio.worker.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 二维码生成
 */
public class QRCodeUtil {

    /**
     * 生成 size×size 的黑白二维码，内容为空或生成失败时返回 null
     */
    public static Bitmap createQRCodeBitmap(String content, int size) {
        if (CheckUtil.isNull(content) || size <= 0) {
            return null;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major layout: for size 3, module (x=2, y=1) lands at index 1*3+2 = 5.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
