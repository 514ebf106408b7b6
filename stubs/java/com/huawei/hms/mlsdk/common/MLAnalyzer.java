// Stand-in for Huawei HMS ML Kit: analyzer base; results reach the transactor only when frames are analysed.
package com.huawei.hms.mlsdk.common;

import android.util.SparseArray;

import java.io.IOException;

public abstract class MLAnalyzer<T> {
    private MLTransactor<T> transactor;

    public void setTransactor(MLTransactor<T> transactor) {
        this.transactor = transactor;
    }

    public void stop() throws IOException {
        if (transactor != null) transactor.destroy();
    }

    public interface MLTransactor<T> {
        void transactResult(Result<T> results);

        void destroy();
    }

    public static class Result<T> {
        private final SparseArray<T> items;

        public Result(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getAnalyseList() {
            return items;
        }
    }
}
