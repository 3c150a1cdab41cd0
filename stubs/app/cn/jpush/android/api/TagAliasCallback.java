// Stand-in for the push service's Android client (cn.jpush.android.api.TagAliasCallback),
// which is not served: the answer to JPushInterface.setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
