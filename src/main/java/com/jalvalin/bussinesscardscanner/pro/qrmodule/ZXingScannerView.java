package com.jalvalin.bussinesscardscanner.pro.qrmodule;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.Result;

/**
 * The app's QR scanner view: me.dm7's ZXingScannerView, under the package the layouts and
 * activities name. Its ResultHandler is the library's, so setResultHandler takes it as it is.
 */
public class ZXingScannerView extends me.dm7.barcodescanner.zxing.ZXingScannerView {
    /**
     * Redeclaring the method lets an implementer of this interface go wherever the library's
     * handler is expected.
     */
    public interface ResultHandler extends me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler {
        void handleResult(Result rawResult);
    }

    public ZXingScannerView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
