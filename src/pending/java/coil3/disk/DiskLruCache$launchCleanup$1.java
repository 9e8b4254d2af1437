/*
 * Runs one of many unrelated coroutine bodies chosen by an integer selector: disk cache cleanup,
 * clearing stored SDK, user and rating data, playlist edits, onboarding and navigation steps, and
 * a few simple callbacks. The selector and one untyped target travel together through create and
 * invoke, so every new instance repeats the same body on the same object. invokeSuspend first
 * rethrows any failure carried in the resume value, then casts the target to the type its selected
 * body expects, so a mismatched pair fails with ClassCastException. Results vary by body: Unit, a
 * Result, a Boolean, or whatever a Callable returns.
 */
package coil3.disk;

import android.text.TextUtils;

import androidx.lifecycle.FlowExtKt;
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope;
import androidx.navigation.NavDestination;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import arrow.core.NonFatalKt;

import com.lansano.otpublishers.headless.Public.OTCallback;
import com.lansano.otpublishers.headless.Public.Response.OTResponse;
import com.welredor.android.config.ConfigProviderImpl;
import com.welredor.android.config.ConfigRepository;
import com.welredor.android.internal.Sdk;

import io.grpc.okhttp.OkHttpFrameLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt__IterablesKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

import okhttp3.ConnectionPool;

import okio.BlackholeSink;
import okio.Okio;

import org.peltalia.R;
import org.peltalia.base.data.model.AffiliationMeta;
import org.peltalia.base.data.repo.remote.HttpClient;
import org.peltalia.identity.data.repo.local.IdentityDb;
import org.peltalia.identity.data.repo.local.UserDaoKt;
import org.peltalia.jsbridge.Ga4Event;
import org.peltalia.listening.data.model.Agg;
import org.peltalia.listening.data.model.Rec;
import org.peltalia.listening.data.repo.local.RatingDao_Impl;
import org.peltalia.one.OneAppBase;
import org.peltalia.one.aggregation.viewmodel.AggregationDetailViewModel;
import org.peltalia.one.analytics.data.InteractionCtx;
import org.peltalia.one.base.data.model.NPRItemVM;
import org.peltalia.one.di.AppGraphInstance;
import org.peltalia.one.di.NPROneAppGraphImpl;
import org.peltalia.one.listening.data.repo.ActiveRecRepo;
import org.peltalia.one.listening.listenlater.viewmodel.PlaylistResultProviderKt$addoOrRemovePlaylistRecs$1;
import org.peltalia.one.listening.playlist.view.PlaylistFragment;
import org.peltalia.one.listening.playlist.viewmodel.PlaylistViewModel;
import org.peltalia.one.modules.module.EditEpisodeVM;
import org.peltalia.one.onboard.viewmodel.OnboardViewModel;
import org.peltalia.one.welcome.view.WelcomeFollowPodcastFragment;

/**
 * Several suspend lambdas sharing one class; [classId] selects which body runs on [target].
 */
public final class DiskLruCache$launchCleanup$1 extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the body run by invokeSuspend; values 0 through 12 have their own case, and every
     * other value falls through to the welcome-screen navigation body.
     */
    public final int classId;
    /**
     * Receiver of the selected body, stored untyped; each case casts it to the one type it needs,
     * and create passes it unchanged to every copy.
     */
    public final Object target;

    public DiskLruCache$launchCleanup$1(Object target, Continuation continuation, int classId) {
        super(2, continuation);
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The incoming value is dropped: a copy keeps only the target, the selector and the new
        // completion, so no body reads a lambda parameter.
        return new DiskLruCache$launchCleanup$1(target, completion, classId);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Each call starts a fresh instance and runs its body at once, resuming with Unit; the
        // first argument only reaches create, where it is discarded.
        switch (classId) {
            case 3:
                // Selector 3 builds the copy directly from the continuation, ignoring the first
                // argument entirely, and returns the body's Unit.
                return new DiskLruCache$launchCleanup$1(target, (Continuation) second, 3)
                        .invokeSuspend(Unit.INSTANCE);
            case 9:
                ((DiskLruCache$launchCleanup$1) create(first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
                // Selector 9 runs the body for its side effect and answers Boolean.TRUE itself,
                // matching what that body returns.
                return Boolean.TRUE;
            default:
                return ((DiskLruCache$launchCleanup$1) create(first, (Continuation) second))
                        .invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Checked exceptions (e.g. from Callable.call) are rethrown unwrapped.
        try {
            // A failed resume value is thrown here before any body runs, and reaches the caller
            // through the catch below.
            ResultKt.throwOnFailure(result);
            switch (classId) {
                case 0: {
                    DiskLruCache cache = (DiskLruCache) target;
                    // Holding the cache lock keeps trimming and journal rewriting from
                    // interleaving with other code that synchronises on the same lock.
                    synchronized (cache.lock) {
                        // A cache that was never initialised or is already closed is left
                        // untouched, so a cleanup that fires late does nothing.
                        if (!cache.initialized || cache.closed) {
                            return Unit.INSTANCE;
                        }
                        try {
                            cache.trimToSize();
                        } catch (Exception e) {
                            // Only I/O failures are absorbed; any other exception leaves the
                            // block, releasing the lock, and propagates to the caller.
                            if (!(e instanceof IOException)) {
                                throw e;
                            }
                            // Records the failed trim in a flag on the cache instead of failing
                            // the cleanup, and the journal step below still runs.
                            cache.mostRecentTrimFailed = true;
                        }
                        try {
                            // The journal is rewritten only once 2000 or more operations have
                            // built up since the last rewrite; at 1999 this step is skipped.
                            if (cache.operationsSinceRewrite >= 2000) {
                                cache.writeJournal();
                            }
                        } catch (Exception e) {
                            if (!(e instanceof IOException)) {
                                throw e;
                            }
                            cache.mostRecentRebuildFailed = true;
                            // After a failed rewrite the journal writer becomes a buffered sink
                            // that discards everything, so later journal writes succeed without
                            // reaching disk.
                            cache.journalWriter = Okio.buffer(new BlackholeSink());
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 1:
                    // Selector 1 has no work and completes with Unit.
                    return Unit.INSTANCE;
                case 2:
                    // Returns whatever the Callable produces as the coroutine's result.
                    return ((Callable) target).call();
                case 3:
                    ((OTCallback) target).onFailure(new OTResponse("OTError", 3, "Failed to fetch OT CMP data", ""));
                    return Unit.INSTANCE;
                case 4:
                    ((Function0) target).invoke();
                    return Unit.INSTANCE;
                case 5: {
                    Sdk sdk = (Sdk) target;
                    Object outcome;
                    try {
                        ConfigProviderImpl configProvider = sdk.getConfigProvider();
                        ConfigRepository configRepository = configProvider.configRepository;
                        String workspaceId = configProvider.workspaceId;
                        // Passes null with the provider's workspace id to the config store, then
                        // clears the shared preferences and every database table, in that order.
                        configRepository.repository.store(null, workspaceId);
                        ConnectionPool repository = sdk.repository;
                        // An unset repository or database throws
                        // UninitializedPropertyAccessException, which the catch below turns into a
                        // reported failure instead of letting it escape.
                        if (repository == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("repository");
                            throw null;
                        }
                        repository.getSharedPreferences().edit().clear().apply();
                        RoomDatabase database = sdk.database;
                        if (database == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("database");
                            throw null;
                        }
                        database.clearAllTables();
                        outcome = Unit.INSTANCE;
                    } catch (Exception e) {
                        // Any exception from the steps above is reported with a fixed message, and
                        // steps already done are not undone; if clearing preferences throws, the
                        // config store call has still happened but no tables are cleared.
                        sdk.getErrorReporterWrapper().report("Error clearing persistent data", e);
                        outcome = ResultKt.createFailure(e);
                    }
                    // Success and failure both return normally, wrapped in a Result holding either
                    // Unit or the exception.
                    return new Result(outcome);
                }
                case 6:
                    // Clears the user model through the user DAO of the database held in the
                    // target's logger field.
                    UserDaoKt.clearUserModel(((IdentityDb) ((OkHttpFrameLogger) target).logger).getUserDao());
                    return Unit.INSTANCE;
                case 7: {
                    AggregationDetailViewModel model = (AggregationDetailViewModel) target;
                    Agg agg = (Agg) model.aggregation.getValue();
                    // Nothing is launched when there is no aggregation, its recs list is empty, or
                    // it has no pagination header.
                    if (agg != null) {
                        ArrayList recs = agg.recs;
                        if (!recs.isEmpty()) {
                            String paginationHeader = agg.paginationHeader;
                            if (paginationHeader != null) {
                                AffiliationMeta affiliationMeta = agg.affiliationMeta;
                                InteractionCtx.Aggregation interactionCtx = new InteractionCtx.Aggregation(
                                        affiliationMeta != null ? affiliationMeta.id : null);
                                String header;
                                try {
                                    // Capitalise the first letter of every word.
                                    String lower = paginationHeader.toLowerCase(Locale.ROOT);
                                    // Splits on single spaces only, so runs of spaces yield empty
                                    // words.
                                    Iterable words = (Iterable) StringsKt.split$default(lower, new String[]{" "}, 0, 6);
                                    ArrayList capitalised = new ArrayList<>(
                                            CollectionsKt__IterablesKt.collectionSizeOrDefault(words, 10));
                                    for (String word : (Iterable<String>) words) {
                                        // An empty word throws here and the whole header becomes
                                        // empty: "top  stories" with two spaces, or an empty
                                        // header, gives "", while "TOP STORIES" is lowered and
                                        // becomes "Top Stories".
                                        String first = String.valueOf(word.charAt(0)).toUpperCase(Locale.ROOT);
                                        capitalised.add(first + word.substring(1));
                                    }
                                    header = TextUtils.join(" ", capitalised);
                                } catch (Exception e) {
                                    header = "";
                                }
                                OneAppBase application = (OneAppBase) model.getApplication();
                                CloseableCoroutineScope viewModelScope = FlowExtKt.getViewModelScope(model);
                                // The playlist update runs on the IO scheduler inside the view
                                // model's scope, so it is cancelled with the view model, and this
                                // body returns Unit without waiting.
                                JobKt.launch$default(viewModelScope, DefaultIoScheduler.INSTANCE,
                                        new PlaylistResultProviderKt$addoOrRemovePlaylistRecs$1(recs, model, header,
                                                application, interactionCtx, null), 2);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    Okio.editPlaylist("reorder");
                    PlaylistFragment fragment = (PlaylistFragment) target;
                    PlaylistViewModel vm = fragment.getVm();
                    // Walks the adapter's items in their current order, so the list passed to
                    // updatePlaylist follows that order.
                    Iterable<NPRItemVM> items = (Iterable<NPRItemVM>) fragment.itemAdapter.data;
                    ArrayList recs = new ArrayList<>();
                    for (NPRItemVM item : items) {
                        Rec rec;
                        // Items that are not EditEpisodeVM, or that have no rec, are skipped; an
                        // adapter holding none yields an empty list.
                        if (item instanceof EditEpisodeVM) {
                            rec = ((EditEpisodeVM) item).rec;
                        } else {
                            rec = null;
                        }
                        if (rec != null) {
                            recs.add(rec);
                        }
                    }
                    vm.updatePlaylist(recs);
                    return Unit.INSTANCE;
                }
                case 9:
                    ((PlaylistViewModel) target).quitEditMode();
                    // Returns TRUE after leaving edit mode; invoke also answers TRUE for this
                    // selector.
                    return Boolean.TRUE;
                case 10: {
                    RatingDao_Impl ratingDao = (RatingDao_Impl) ((Ga4Event) target).eventName;
                    RoomDatabase database = ratingDao.__db;
                    // Fails fast when the current thread is inside a suspending transaction,
                    // before a statement is acquired.
                    database.assertNotSuspendingTransaction();
                    SharedSQLiteStatement deleteAll = ratingDao.__preparedStmtOfDeleteAll;
                    FrameworkSQLiteStatement statement = deleteAll.acquire();
                    database.beginTransaction();
                    try {
                        // Deletes every row the prepared statement covers; only a normal return
                        // marks the transaction successful.
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        // Always ends the transaction and returns the statement to its holder,
                        // even when the delete throws; without the success mark the delete is
                        // rolled back.
                        database.internalEndTransaction();
                        deleteAll.release(statement);
                    }
                    return Unit.INSTANCE;
                }
                case 11:
                    // With no access token, only the identity auth graph is fetched and its value
                    // discarded; otherwise active recs are activated with null params and false.
                    if (HttpClient.accessTokenStateFlow.getValue() == null) {
                        ((NPROneAppGraphImpl) AppGraphInstance.INSTANCE.getAppGraph()).getIdentityAuthGraph();
                    } else {
                        ((ActiveRecRepo) ActiveRecRepo.Companion_2.getInstance(((OnboardViewModel) target)
                                .getApplication())).activateFromParams(null, false);
                    }
                    return Unit.INSTANCE;
                case 12:
                    // True only when the flow's current value is the number 3; the boxed Boolean
                    // becomes the result.
                    return ((Number) ((StateFlow) target).getValue()).intValue() == 3;
                default: {
                    WelcomeFollowPodcastFragment fragment = (WelcomeFollowPodcastFragment) target;
                    NavDestination currentDestination = NonFatalKt.findNavController(fragment)
                            .getCurrentDestination();
                    // Navigates home only while the current destination is the
                    // welcome-follow-podcast screen, so a repeat call after leaving it, or with no
                    // destination, does nothing.
                    if (currentDestination != null && currentDestination.id == R.id.welcomeFollowPodcast) {
                        fragment.launchHome();
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
