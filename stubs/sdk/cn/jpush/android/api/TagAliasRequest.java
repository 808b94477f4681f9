/* Stand-in for the push SDK's pending alias/tags request, kept by service.ServiceInterface under its sequence
   number until the server answers or service.ServiceMessageHandler reports a timeout to its callback. */
package cn.jpush.android.api;

import java.util.Set;

public final class TagAliasRequest {
    public final TagAliasCallback callback;
    public final String alias;
    public final Set<String> tags;

    public TagAliasRequest(TagAliasCallback callback, String alias, Set<String> tags) {
        this.callback = callback;
        this.alias = alias;
        this.tags = tags;
    }
}
