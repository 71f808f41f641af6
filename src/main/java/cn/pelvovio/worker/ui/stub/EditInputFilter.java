package cn.pelvovio.worker.ui.stub;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import cn.pelvovio.worker.ui.listener.OnAmtInputListener;

/**
 * Amount input filter. An edit is kept only when the resulting
 * text is an amount no larger than maxValue with at most decimalDigits decimals; otherwise the old
 * text stays and the listener gets the error type.
 */
public class EditInputFilter implements InputFilter {

    private static final int ERROR_DECIMALS = 1;
    private static final int ERROR_MAX = 2;
    private static final int ERROR_FORMAT = 3;

    private final double mMaxValue;
    private final int mDecimalDigits;
    private final OnAmtInputListener mListener;

    public EditInputFilter(Context context, double maxValue, int decimalDigits, OnAmtInputListener listener) {
        mMaxValue = maxValue;
        mDecimalDigits = decimalDigits;
        mListener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int error = check(result);
        if (error != 0) {
            mListener.onInputError(error);
            // Replacing the edited range with what it held keeps the old text.
            return dest.subSequence(dstart, dend);
        }
        mListener.onTextChange(result, dstart, dend - dstart, end - start);
        return null;
    }

    // 0 when the text is empty or a valid amount, otherwise the error type.
    private int check(String text) {
        if (text.isEmpty()) return 0;
        if (!text.matches("[0-9]+(\\.[0-9]*)?")) return ERROR_FORMAT;
        int point = text.indexOf('.');
        if (point >= 0 && text.length() - point - 1 > mDecimalDigits) return ERROR_DECIMALS;
        return Double.parseDouble(text) > mMaxValue ? ERROR_MAX : 0;
    }
}
