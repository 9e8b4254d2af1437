/*
 * Abstract data access for alias entities, with RxJava used for the stream. It inserts aliases,
 * deletes them by tag or by expiry time, and exposes a Flowable of aliases. It also declares font,
 * query info and error callbacks and reports an UNKNOWN creative type.
 */
package p.haeg.adapter;

import android.graphics.Typeface;

import com.google.android.gms.ads.query.QueryInfo;
import com.welredor.android.identify.db.model.AliasEntity;

import io.reactivex.Flowable;

import java.util.List;

public abstract class AliasDao implements AdCallbackProvider {

    public abstract List insertAliases(AliasEntity... aliases);

    public abstract void deleteAlias(String tag);

    public List deleteAliasesExpiringAt(long expiryTime) {
        // The lookup runs before the delete, so the returned list holds the tags found before
        // their aliases were removed.
        List tagsExpiringAt = getAliasTagsExpiringAt(expiryTime);
        deleteAliasesWithTags(tagsExpiringAt);
        return tagsExpiringAt;
    }

    public abstract List getAliasTagsExpiringAt(long timestamp);

    public abstract void deleteAliasesWithTags(List tags);

    public abstract Flowable aliases();

    @Override
    public CreativeType getCreativeType() {
        return CreativeType.UNKNOWN;
    }

    public abstract void onFontRetrievalFailed(int fontRetrievalErrorCode);

    public abstract void onFontRetrieved(Typeface typeface, boolean fontRequested);

    public abstract void onSuccess(QueryInfo queryInfo);

    public abstract void onFailure(String error);

    public abstract void onError(Throwable throwable);

    public abstract void onAttachError(Throwable throwable, Throwable trackableThrowable);

    public abstract void onCancelled();
}
