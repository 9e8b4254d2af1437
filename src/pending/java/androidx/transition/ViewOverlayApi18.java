/*
 * Holds one object passed to a constructor and exposes it through many callback interfaces, with
 * the constructor also fixing classId. Most methods cast mViewOverlay to the type their matching
 * constructor took, so calling a method on an instance built from another type throws
 * ClassCastException. Only zza_4 and zza_6 branch on classId, which lets one method serve several
 * held types. No state is shared between instances, and both fields are final after construction.
 */
package androidx.transition;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzi;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.appset.zza;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.zzl;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.ads.zzaf;
import com.google.android.gms.internal.ads.zzakw;
import com.google.android.gms.internal.ads.zzas;
import com.google.android.gms.internal.ads.zzbkw;
import com.google.android.gms.internal.ads.zzbtw;
import com.google.android.gms.internal.ads.zzcbr;
import com.google.android.gms.internal.ads.zzcbs;
import com.google.android.gms.internal.ads.zzchi;
import com.google.android.gms.internal.ads.zzchm;
import com.google.android.gms.internal.ads.zzchp;
import com.google.android.gms.internal.ads.zzcmi;
import com.google.android.gms.internal.ads.zzcoh;
import com.google.android.gms.internal.ads.zzczl;
import com.google.android.gms.internal.ads.zzdez;
import com.google.android.gms.internal.ads.zzdiq;
import com.google.android.gms.internal.ads.zzdkb;
import com.google.android.gms.internal.ads.zzdq;
import com.google.android.gms.internal.ads.zzfbk;
import com.google.android.gms.internal.ads.zzfoy;
import com.google.android.gms.internal.ads.zzfup;
import com.google.android.gms.internal.ads.zzgai;
import com.google.android.gms.internal.ads.zzgar;
import com.google.android.gms.internal.ads.zzgr;
import com.google.android.gms.internal.ads.zzjf;
import com.google.android.gms.internal.ads.zzkn;
import com.google.android.gms.internal.ads.zzkp;
import com.google.android.gms.internal.ads.zzkr;
import com.google.android.gms.internal.ads.zzlq;
import com.google.android.gms.internal.ads.zznb;
import com.google.android.gms.internal.ads.zzne;
import com.google.android.gms.internal.ads.zznq;
import com.google.android.gms.internal.ads.zzos;
import com.google.android.gms.internal.ads.zzoy;
import com.google.android.gms.internal.ads.zzqi;
import com.google.android.gms.internal.ads.zzql;
import com.google.android.gms.internal.ads.zzqp;
import com.google.android.gms.internal.ads.zzqq;
import com.google.android.gms.internal.ads.zzqx;
import com.google.android.gms.internal.ads.zzrc;
import com.google.android.gms.internal.ads.zzrd;
import com.google.android.gms.internal.ads.zzrg;
import com.google.android.gms.internal.ads.zzuh;
import com.google.android.gms.internal.ads.zzxe;
import com.google.android.gms.internal.ads.zzyb;
import com.google.android.gms.internal.appset.zzc;
import com.google.android.gms.internal.appset.zzd;
import com.google.android.gms.internal.appset.zzg;
import com.google.android.gms.internal.appset.zzo;
import com.google.android.gms.internal.appset.zzp;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;

import java.io.File;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ViewOverlayApi18 implements zzfoy, OnCompleteListener, zzakw, zzchp, zzdiq, zzcoh, zzfbk, zzfup, zzdq, zzrc, RemoteCall, AnalyticsEventLogger {
   // Selects which of the merged behaviours this instance provides.
   public final int classId;
   /**
    * Holds the constructor argument. The no-arg constructor stores the string "MalformedJson"
    * here.
    */
   public final Object mViewOverlay;

   @Override
   public void accept(Object clientObject, Object resultObject) {
      try {
         zzp owner = (zzp)this.mViewOverlay;
         zzd client = (zzd)clientObject;
         TaskCompletionSource source = (TaskCompletionSource)resultObject;
         zzg service = (zzg)client.getService();
         zza request = new zza(null, null);
         zzo callback = new zzo(source);
         Parcel data = Parcel.obtain();
         data.writeInterfaceToken(service.zzb);
         int initMarker = zzc.$r8$clinit;
         data.writeInt(1);
         request.writeToParcel(data, 0);
         data.writeStrongBinder(callback);
         Parcel reply = Parcel.obtain();

         try {
            service.zza.transact(1, data, reply, 0);
            reply.readException();
         } finally {
            data.recycle();
            reply.recycle();
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }

   }

   @Override
   public void logEvent(String name, Bundle params) {
      ((AnalyticsConnector)this.mViewOverlay).logEvent("clx", name, params);
   }

   @Override
   public void onComplete(Task task) {
      CastSession.zzh(((zzl)this.mViewOverlay).zza, "launchApplication", task);
   }

   @Override
   public void zza_6(Object target) {
      switch(this.classId) {
      case 6:
         zzczl eventSource = (zzczl)this.mViewOverlay;
         ((zzdez)target).zzbJ(eventSource);
         break;
      case 7:
         String message = (String)this.mViewOverlay;
         ((zzdkb)target).zza(message);
         break;
      default:
         zzkp castTarget = (zzkp)target;
         break;
      }
   }

   @Override
   public void zza_4() {
      switch(this.classId) {
      case 4:
         zze.zza("Rejecting reference for JS Engine.");
         ((zzbtw)this.mViewOverlay).zzg();
         break;
      case 8:
         zzchm callback = (zzchm)this.mViewOverlay;
         callback.zzd(callback.zza);
         break;
      default:
         zzcbs flags = (zzcbs)this.mViewOverlay;
         // Creates the preferences handle lazily under the flags.zza lock, so concurrent callers
         // set zzc only once.
         synchronized(flags.zza) {
            if (flags.zzc == null) {
               flags.zzc = flags.zzb.getSharedPreferences("google_ads_flags_meta", 0);
            }
         }

         // A missing key reads as 0, so the elapsed time is large and the refresh branch runs.
         long lastUpdate = flags.zzc.getLong("js_last_update", 0L);
         zzgar future;
         // If the stored time is 1000 ms before now and the configured interval is above 1000, an
         // already-completed future with null is used. Otherwise the flags are rebuilt.
         if (zzt.zza.zzk.currentTimeMillis() - lastUpdate < (Long)zzbkw.zzb.zze()) {
            future = zzgai.zzi(null);
         } else {
            JSONObject object = zzcbs.zzc(flags.zzb);
            // Builds a JSONObject from the context and passes it to flags.zzd.zzb. zzcbr is then
            // chained on the result using the zzchi.zzf executor.
            future = zzgai.zzm(flags.zzd.zzb(object), new zzcbr(flags), zzchi.zzf);
         }

         // Passes the future, from either branch, to zzas.zza under the label "persistFlags".
         zzas.zza(future, "persistFlags");
         break;
      }

   }

   @Override
   public void zza(int code, long startTime) {
      zzi owner = (zzi)this.mViewOverlay;
      long now = System.currentTimeMillis();
      owner.zzi.zzd(code, now - startTime);
   }

   @Override
   public void zzb(int code, long startTime, String message) {
      zzi owner = (zzi)this.mViewOverlay;
      long now = System.currentTimeMillis();
      owner.zzi.zzh(code, now - startTime, null, null, null, message);
   }

   @Override
   public int zza(Object candidate) {
      zzaf format = (zzaf)this.mViewOverlay;
      zzql info = (zzql)candidate;
      Pattern pattern = zzrd.zzb;

      boolean supported;
      try {
         supported = info.zzd((zzaf)format);
      } catch (zzqx e) {
         return -1;
      }

      if (supported) {
         return 1;
      }

      return 0;
   }

   /**
    * Returns two entries in this order: a zzoy built with the audio listener and a zzxe built with
    * the video listener. Both share the same context, selector zzqi.zza, factory zzqp.zza and
    * handler.
    */
   public zzgr[] zza(Handler handler, zzyb videoListener, zznq audioListener, zzuh textOutput, zzrg metadataOutput) {
      zzcmi owner = (zzcmi)this.mViewOverlay;
      Context context = owner.zzd;
      int initMarker = zzqq.$r8$clinit;
      zzqp factory = zzqp.zza;
      zznb defaults = zznb.zza;
      zzne[] processors = new zzne[0];
      // The zzkr builder gets zznb.zza as its defaults and a zzlq over an empty zzne array, and is
      // then wrapped in the zzos sink.
      zzkr builder = new zzkr(11);
      if (defaults == null) {
         Objects.requireNonNull(defaults, "Both parameters are null");
      }

      builder.zza = defaults;
      builder.zzc = new zzlq(processors);
      zzos sink = new zzos(builder);
      zzqi selector = zzqi.zza;
      zzoy firstEntry = new zzoy(context, selector, factory, handler, audioListener, sink);
      Context secondContext = owner.zzd;
      return new zzgr[]{firstEntry, new zzxe(secondContext, selector, factory, handler, videoListener)};
   }

   @Override
   public File zza() {
      return (File)this.mViewOverlay;
   }

   @Override
   public Object zza_5() {
      return (zzjf)this.mViewOverlay;
   }

   /**
    * Each constructor pairs one argument type with a fixed classId, and nothing changes either
    * field afterwards.
    */
   public ViewOverlayApi18(zzaf format) {
      this.classId = 13;
      this.mViewOverlay = format;
   }

   public ViewOverlayApi18(zzbtw engine) {
      this.classId = 4;
      this.mViewOverlay = engine;
   }

   public ViewOverlayApi18(zzcbs flags) {
      this.classId = 9;
      this.mViewOverlay = flags;
   }

   public ViewOverlayApi18(zzchm callback) {
      this.classId = 8;
      this.mViewOverlay = callback;
   }

   public ViewOverlayApi18(zzcmi owner) {
      this.classId = 5;
      this.mViewOverlay = owner;
   }

   public ViewOverlayApi18(zzczl eventSource) {
      this.classId = 6;
      this.mViewOverlay = eventSource;
   }

   public ViewOverlayApi18(zzi owner) {
      this.classId = 1;
      this.mViewOverlay = owner;
   }

   public ViewOverlayApi18(zzjf value) {
      this.classId = 11;
      this.mViewOverlay = value;
   }

   public ViewOverlayApi18(zzkn value) {
      this.classId = 12;
      this.mViewOverlay = value;
   }

   public ViewOverlayApi18(zzl owner) {
      this.classId = 2;
      this.mViewOverlay = owner;
   }

   public ViewOverlayApi18(zzp owner) {
      this.classId = 14;
      this.mViewOverlay = owner;
   }

   public ViewOverlayApi18(File file) {
      this.classId = 3;
      this.mViewOverlay = file;
   }

   public ViewOverlayApi18(AnalyticsConnector connector) {
      this.classId = 15;
      this.mViewOverlay = connector;
   }

   /**
    * Uses classId 7 with the "MalformedJson" message, which zza_6 forwards to zzdkb.zza.
    */
   public ViewOverlayApi18() {
      this.classId = 7;
      this.mViewOverlay = "MalformedJson";
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so a checked throwable escapes without
      // a throws clause. The RuntimeException return type lets callers write throw before the
      // call.
      throw (T) thrown;
   }
}
