package com.lanlalor.infi.network.base;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

/**
 * A retry policy which is applied when create a network request.
 * A retry policy includes timeout and retry numbers.
 */
public class InfiRetryPolicy {
    /**
     * 15000 ms per attempt.
     */
    public static final int DEFAULT_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(15);
    public static final int DEFAULT_MAX_NUM_RETRIES = 2;
    /**
     * With a multiplier of 1, Volley adds the whole current timeout on each retry: 15 s, then 30
     * s, then 60 s.
     */
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    /**
     * Define the option of the policy
     * NO_RETRY: the request will timeout after 15s. The request will not be retried though.
     * DEFAULT_VOLLY_RETRY: the policy is the same as the DefaultRetryPolicy.java in volley
     * INFI_RETRY: the request will retry twice, and the timeout is 15s.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RetryPolicyEnum {
        /**
         * These values are checked only at compile time. Any int can reach factory.
         */
        int NO_RETRY = 0;
        int DEFAULT_VOLLY_RETRY = 1;
        int INFI_RETRY = 2;
    }

    /**
     * This will create a new retry policy based on the option
     *
     * @param retryPolicyEnum which is the option of the policy
     * @return The retry policy of volley request
     */
    public static RetryPolicy factory(Integer retryPolicyEnum) {
        // A null option, or one not listed here, yields null.
        RetryPolicy policy = null;
        if (retryPolicyEnum != null) {
            switch (retryPolicyEnum) {
                case RetryPolicyEnum.INFI_RETRY:
                    policy = new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_NUM_RETRIES, DEFAULT_BACKOFF_MULT);
                    break;
                case RetryPolicyEnum.NO_RETRY:
                    // A single 15 s attempt with no retries.
                    policy = new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, 0, DEFAULT_BACKOFF_MULT);
                    break;
                case RetryPolicyEnum.DEFAULT_VOLLY_RETRY:
                    // Uses Volley's own default timeout, retry count and multiplier.
                    policy = new DefaultRetryPolicy();
                    break;
            }
        }
        return policy;
    }

    /**
     * Create a new retry policy based on the input
     *
     * @param timeoutMs          timeout in ms
     * @param retries            number of retries
     * @param backoffMultOptions backoff multiplier
     * @return The retry policy of volley request
     */
    public static RetryPolicy create(int timeoutMs, int retries, float backoffMultOptions) {
        return new DefaultRetryPolicy(timeoutMs, retries, backoffMultOptions);
    }
}
