package com.comm.server;

import android.content.Context;

import com.lib.with.util.PurchaseHelper;
import com.lib.with.util.PaddedNumber;

/**
 * Key 생성 유틸리티 클래스
 */
public class KeyFactory
{
    private static KeyFactory instance;

    private KeyFactory() {}

    /**
     * The factory is created on the first call. Every call returns a new builder.
     */
    public static KeyBuilder getInstance()
    {
        if (instance == null) instance = new KeyFactory();
        return instance.createBuilder();
    }

    private KeyBuilder createBuilder()
    {
        return new KeyBuilder();
    }

    /**
     * Key 생성 Builder 클래스
     */
    public class KeyBuilder
    {
        private static final int PAD_WIDTH_FIRST = 4;
        private static final int PAD_WIDTH_SECOND = 4;

        private KeyBuilder() {}

        /**
         * 두 값으로 키 생성
         * @param first 첫 번째 파라미터
         * @param second 두 번째 파라미터
         * @return 생성된 키 문자열
         */
        public String buildKey(int first, int second)
        {
            // Both numbers are padded to width 4 and joined with "_".
            return PaddedNumber.of(PAD_WIDTH_FIRST, first)
                    .toText()
                    + "_"
                    + PaddedNumber.of(PAD_WIDTH_SECOND, second)
                    .toText();
        }

        /**
         * 버전코드 기반 사용자 키 생성
         * @param context Context
         * @return 사용자 키 문자열
         */
        public String buildKeyForUser(Context context)
        {
            int versionCode = PurchaseHelper.getInstance(context).getVersionCode();
            // The second part is always 0. It is rendered with toFixedText, while the first part
            // uses toText.
            return PaddedNumber.of(PAD_WIDTH_FIRST, versionCode)
                    .toText()
                    + "_"
                    + PaddedNumber
                    .of(PAD_WIDTH_SECOND, 0)
                    .toFixedText();
        }
    }
}
