package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * 替身（stand-in）：代替 Google 应用索引的 AppIndexApi（报告用户开始、结束查看某内容）。
 */
public interface AppIndexApi {

    /**
     * Returns nothing here, while Play services' AppIndexApi has start and end return a
     * PendingResult<Status> to await.
     */
    void start(GoogleApiClient client, Action action);

    void end(GoogleApiClient client, Action action);
}
