/*
 * Builds the tree of media items that a media browser client navigates, and turns recs and search
 * hits into playable or browsable items and queue entries. root() lists the audio module-list nav
 * items and registers one ModuleRepo for each in mediaItemMap. modules() and moduleItems() look
 * nav items up in that map, so they return empty lists for a nav item until root() has run for it.
 * loadChildrenImpl parses a media id and sends the matching children. Artwork comes from
 * imagePath, which asks Glide for a file and often accepts only already-cached images, and URLs
 * that are not yet cached are handed to background caching helpers.
 */
package org.peltalia.one.player.mediabrowser

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
import android.support.v4.media.MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.MediaBrowserServiceCompat
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.peltalia.base.data.model.standardDateFormatter
import org.peltalia.base.data.repo.remote.Failure
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.core.R
import org.peltalia.home.data.model.ContentModule
import org.peltalia.home.data.model.ContentModuleItem
import org.peltalia.home.data.model.ModuleDocument
import org.peltalia.home.data.model.ModuleItemType
import org.peltalia.home.data.model.toAppModel as toModuleAppModel
import org.peltalia.home.data.repo.local.ContentModuleDao
import org.peltalia.listening.data.model.AggregationAudioItemListDocument
import org.peltalia.listening.data.model.Rec
import org.peltalia.listening.data.model.isStream
import org.peltalia.listening.data.model.toAppModel as toAggAppModel
import org.peltalia.listening.data.model.toPlaylistRecs
import org.peltalia.listening.data.repo.remote.ListeningService
import org.peltalia.modules.data.repo.ModuleLocalSource
import org.peltalia.modules.data.repo.ModuleRemoteSource
import org.peltalia.modules.data.repo.ModuleRepo
import org.peltalia.nav.data.model.NavContentType
import org.peltalia.nav.data.model.NavItem
import org.peltalia.nav.data.repo.NavConfigRepo
import org.peltalia.one.di.appGraph
import org.peltalia.one.listening.viewmodel.describeDuration
import org.peltalia.one.player.LifecycleMediaBrowserServiceCompat
import org.peltalia.one.player.mediabrowser.art.createTilePath
import org.peltalia.one.search.data.model.SearchEpisode
import org.peltalia.one.search.data.model.SearchItem
import org.peltalia.one.search.data.model.SearchStory
import org.peltalia.one.search.data.repo.SearchEngine
import org.peltalia.playlist.data.model.AudioPlaylistDocument
import org.peltalia.util.addQueryParameter
import org.peltalia.util.data.applyCustomShortMonths
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import org.peltalia.one.player.mediabrowser.art.artUri

class MediaBrowserImpl(
  lifecycle: LifecycleMediaBrowserServiceCompat,
  val scope: CoroutineScope,
  val navRepo: NavConfigRepo,
  val moduleDao: ContentModuleDao,
  val pathChanged: (String) -> Unit
) : CoroutineScope {

  private val job = SupervisorJob()
  /**
   * Launched work runs on Dispatchers.Default, which keeps the blocking Glide get() in imagePath
   * off the main thread. Under the SupervisorJob, one failed child does not cancel its siblings or
   * startUp.
   */
  override val coroutineContext: CoroutineContext = Dispatchers.Default + job

  /**
   * Read by queueItems, where a null value gives an empty queue.
   */
  internal val upcomingData = appGraph().listeningGraph.activeRecRepo.upcomingRecs
  /**
   * As an android.resource URI, this passes through imagePath unchanged, without a Glide lookup.
   */
  private val defaultIconPath = "android.resource://org.peltalia.one/drawable/${lifecycle.resources.getResourceEntryName(R.drawable.ic_podcast_default_4)}"
  /**
   * The LinkedHashMap keeps nav items in the order root() added them. Entries are only ever added,
   * in root(), and never removed here; other methods find entries by matching the nav item id
   * against the keys.
   */
  private val mediaItemMap: HashMap<NavItem, ModuleRepo> = LinkedHashMap()

  /**
   * The search engine is created lazily, on the first search() call.
   */
  private val searchEngine: SearchEngine by lazy { SearchEngineProvider() as SearchEngine }
  /**
   * These two formats and the shared calendar are handed to describeDuration to build each
   * playable item's subtitle.
   */
  private val shortDf = SimpleDateFormat("MMM d", Locale.US).apply { applyCustomShortMonths(this) }
  private val fullDf = SimpleDateFormat("MMM d, yyyy", Locale.US).apply { applyCustomShortMonths(this) }
  private val stableCal = Calendar.getInstance()

  /**
   * The icon shown for newscastFlow modules in modules().
   */
  private val flowIcon = "android.resource://${lifecycle.packageName}/drawable/${lifecycle.resources.getResourceEntryName(R.drawable.npr_one_flow)}"

  init {
    // Loading starts as soon as the object is constructed, before any client asks for children.
    launch { startUp() }
  }

  /**
   * Loads the nav config (a car may browse before the app has run) and warms the tree: the root's
   * nav items and the first one's modules.
   */
  private suspend fun startUp() {
    try {
      // If the refresh fails, the error is only reported, and root() still runs on whatever nav
      // config the repo emits.
      appGraph().refresh(userLogin = false)
    } catch (e: Exception) {
      appGraph().crashReporter.logException(e)
    }
    root()
  }

  /** Sends the children of a media id (see MediaBrowserPath), once they are loaded. */
  fun loadChildrenImpl(parentId: String, result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>) {
    // Detaching lets the coroutine send the result later; the browser service needs this whenever
    // sendResult is not called before this method returns.
    result.detach()
    launch {
      // The Show case hands on the raw parentId instead of fields from the parsed path.
      when (val path = MediaBrowserPath.parse(parentId)) {
        MediaBrowserPath.Root -> loadRootChildren(this@MediaBrowserImpl, result)
        is MediaBrowserPath.Modules -> loadNavItemChildren(result, this@MediaBrowserImpl, path)
        is MediaBrowserPath.ModuleItems -> loadModuleItemChildren(result, this@MediaBrowserImpl, path)
        is MediaBrowserPath.Show -> loadShowItemChildren(result, this@MediaBrowserImpl, parentId)
        // An empty root is answered right away with an empty list.
        MediaBrowserPath.EmptyRoot -> result.sendResult(mutableListOf())
      }
    }
  }

  internal suspend fun root() : MutableList<MediaBrowserCompat.MediaItem>{
    Log.d("MEDIA_BROWSER", " root()")
    // first() suspends until navRepo emits its nav items.
    val navItems = navRepo.navItems.first()

    // Only nav items that contain audio and are of type module_list become top-level entries.
    val listNav = navItems.filter { it.containsAudio && it.type ==  NavContentType.module_list}
    listNav.forEachIndexed { index, navItem ->
      if (!mediaItemMap.containsKey(navItem)) {
        val localSource = ModuleLocalSource(moduleDao, navItem.id)
        val remoteSource = ModuleRemoteSource(navItem.id, navItem.contentLink)
        mediaItemMap[navItem] = ModuleRepo(localSource, remoteSource)
        mediaItemMap[navItem]?.let {
          // Every new repo's refresh is started concurrently, but only the first is awaited. With
          // three new nav items, root() returns once item 0's modules are loaded, while items 1
          // and 2 keep loading in the background.
          val job = launch { it.refresh() }
          // Wait for the first nav item's modules to load
          if (index == 0) job.join()
        }
      }
    }

    // Passing true means cache-only, so this collects icon URLs that Glide has not cached yet;
    // null URLs are dropped later, in cacheUrlsAndNotify.
    val cachableUrls = listNav.map { it.selectedIconUri }.filter {
      imagePath(it, true) == null
    }

    cacheUrlsAndNotify(cachableUrls, MediaBrowserPath.Root)

    // Map.Entry prints as key=value, so an id like "x" gives the media id "NAV_ITEM=x". The icon
    // is null until that image is cached.
    return listNav.map { mediaItem ->
      MediaBrowserCompat.MediaItem(MediaDescriptionCompat.Builder()
        .setMediaId(mapOf("NAV_ITEM" to mediaItem.id).entries.joinToString())
        .setTitle(mediaItem.title)
        .setSubtitle(mediaItem.accessibilityLabel)
        .setIconUri(imagePath(mediaItem.selectedIconUri, true)?.let { Uri.parse(it) })
        .build(), FLAG_BROWSABLE)
    }.toMutableList()
  }

  internal suspend fun navItemModules(modulesPath: MediaBrowserPath.Modules) : MutableList<MediaBrowserCompat.MediaItem>{
    Log.d("MEDIA_BROWSER", "navItemModules " + modulesPath.navItemId)
    // Returns an empty list when root() has not registered a nav item with this id.
    val moduleRepoKey = mediaItemMap.keys.firstOrNull { it.id == modulesPath.navItemId }
    return modules(moduleRepoKey ?: return ArrayList(), modulesPath)
  }

  internal suspend fun moduleItems(items: MediaBrowserPath.ModuleItems): MutableList<MediaBrowserCompat.MediaItem> {
    val moduleRepoKey = mediaItemMap.keys.firstOrNull { it.id  == items.navItemId}
      ?: return ArrayList()

    val moduleRepo = mediaItemMap[moduleRepoKey] ?: return ArrayList()
    // Reads only the module cache, without refreshing. The module must match the id and have the
    // Audio item type.
    val module = moduleRepo.localSource.flow?.first()
      ?.firstOrNull { it.id == items.moduleId && it.itemType == ModuleItemType.Audio }
      ?: return ArrayList()

    // A userPlaylist module fetches its playlist from moreLink, which must not be null, and falls
    // back to the cached items if the fetch fails. liveRadio uses the cached items. Other types
    // fetch moreLink when it is present, and a failed fetch gives null, which leads to an empty
    // result.
    val moduleItems: List<Any>? = when (module.type) {
      "userPlaylist" -> ListeningService.playlist<AudioPlaylistDocument>(module.moreLink!!)
        .let { playlistResult ->
          when (playlistResult) {
            is Success -> playlistResult.data.toPlaylistRecs(standardDateFormatter()).map { it.rec }
            else -> module.items
          }
        }
      "liveRadio" -> module.items
      else -> {
        val moreLink = module.moreLink
        if (moreLink == null) {
          module.items
        } else {
          ListeningService.ModuleWithUrl<ModuleDocument>(moreLink).let {
            when (it) {
              is Success -> it.data.toModuleAppModel(module.moduleListId).items
              else -> null
            }
          }
        }
      }
    }

    // Every item is cast to Rec, so any other item type throws here.
    val recs = moduleItems?.map { it as Rec }

    // Logo caching runs in the background; the items below are not delayed by it.
    launch {
      cacheMissingLogos(recs, this@MediaBrowserImpl, items)
    }

    val imageRecItems = recs
      ?.mapNotNull { rec ->
        when (module.type) {
          "showTiles" -> {
            // showTiles recs become browsable show entries whose media id is the rec's upLinkUrl.
            val defaultImagePath = defaultIconPath
            val logoUrl = rec.logoUrl ?: defaultImagePath
            // An icon is set only if the logo, or the default icon, is already available.
            val imagePath = imagePath(logoUrl, true)?.let { Uri.parse(it) }
            // A rec is skipped unless upLinkUrl is non-blank, starts with "http" and program is
            // non-blank. For example, an upLinkUrl of "" drops the rec.
            val uri = rec.upLinkUrl
              ?.takeIf {
                it.isNotBlank() && it.startsWith("http") && !rec.program.isNullOrBlank()
              } ?: return@mapNotNull null

            MediaBrowserCompat.MediaItem(
              MediaDescriptionCompat
                .Builder()
                .setMediaId(uri)
                .setTitle(rec.program)
                .setIconUri(imagePath).build(),
              FLAG_BROWSABLE
            )
          }
          else -> rec.toPlayableMediaItem(defaultIconPath)
        }
      }

    // A failed fetch leaves recs null, which gives an empty list.
    return imageRecItems?.toMutableList() ?: ArrayList()
  }

  suspend fun queueItems() : List<MediaSessionCompat.QueueItem> {
    val value = upcomingData.value ?: return emptyList()
    return value.toListOfQueueItem()
  }

   suspend fun cacheUrlsAndNotify(cachableUrls: List<String?>, path: MediaBrowserPath) {
    cachableUrls.filterNotNull().also { filtered ->
      when {
        // coroutineScope returns only after every coroutine started inside it has finished, so the
        // caller suspends until that work is done.
        filtered.isNotEmpty() -> coroutineScope { cacheUrlsAndNotifyInScope(filtered, path, this@MediaBrowserImpl) }
        else -> return
      }
    }
  }


  suspend fun modules(navItem: NavItem, modulePath: MediaBrowserPath.Modules) : MutableList<MediaBrowserCompat.MediaItem>{
    Log.d("MEDIA_BROWSER", "modules link " + navItem.contentLink)
    // The nav item's id and analytics label become the default analytics event parameters.
    Bundle().apply {
      putString("nav_item_id", navItem.id)
      putString("nav_item_label", navItem.analyticsLabel)
      putString("context", navItem.analyticsLabel)
    }
      .also {
        appGraph().analytics.defaultEventParameters(it)
      }

    // Returns an empty list for a nav item that root() never registered.
    val list = mediaItemMap[navItem]?: return ArrayList()
    // Unlike moduleItems, this refreshes the repo on every browse and then reads the first value
    // from the local cache.
    list.refresh()
    val flow = list.localSource.flow?: return ArrayList()
    // Keeps only audio modules that have at least one item.
    val filter = flow.first()?.filter { module ->
      module.itemType == ModuleItemType.Audio && module.items.isNotEmpty()
    } ?: return ArrayList()

    // Module logos are cached in the background, without waiting.
    launch{ cacheModuleLogos(filter, modulePath) }

    // These modules collapse into a single playable entry for their first rec: newscastFlow with
    // any items, and liveRadio, liveCoverage or audioList with exactly one item. So an audioList
    // with one item plays directly, while one with three items becomes a browsable tile.
    return filter.map {module ->
      if ((module.type == "newscastFlow" && module.items.size > 0)
        || (module.type == "liveRadio" && module.items.size == 1)
        || (module.type == "liveCoverage" && module.items.size == 1)
        || (module.type == "audioList" && module.items.size == 1)) {
        val rec = module.items.first() as Rec
        // newscastFlow uses the flow icon. Other types use the rec's logo, falling back to the
        // station's square logo.
        val imageurl = when (module.type){
          "newscastFlow" -> this.flowIcon
          else -> rec.logoUrl ?: rec.stationSquareLogoUrl
        }
        // The playable entry uses the rec's uid as its media id.
        val mediaId = rec.uid
        Log.d("MEDIA_BROWSER", "toMediaItem " + module.title)

        MediaBrowserCompat.MediaItem(
          MediaDescriptionCompat
            .Builder()
            .setMediaId(mediaId)
            .setTitle(module.title)
            .setSubtitle(if (module.type == "newscastFlow") module.secondaryText ?: module.primaryText
          else module.primaryText ?: module.secondaryText)
            .setIconUri(imagePath(imageurl, true)?.let { Uri.parse(it) })
            .build(),
          FLAG_PLAYABLE)
      } else {
        // Modules with more items become browsable tiles
        val item = module.items.firstOrNull() as Rec
        val logo = imagePath(item.logoUrl, false) ?: defaultIconPath

        module.toBrowsableMediaItem()
      }
    }.toMutableList()
  }

   suspend fun search(query: String): MutableList<MediaBrowserCompat.MediaItem> {
    // Only the first 10 hits, from offset 0, are used. Hits that throw during conversion, or are
    // neither episodes nor stories, are left out.
    return searchEngine.search(query, null, 0, 10).hits
      .mapNotNull {
        try {
          it.toMediaItem()
        } catch (e: Exception) {
          e.printStackTrace()
          null
        }
      }
      .toMutableList()
  }

  internal suspend fun showItems(url: String) : List<MediaBrowserCompat.MediaItem>{
    // A failed fetch gives an empty list; on success each rec becomes a playable item with no
    // backup icon.
    return when (val result = ListeningService.aggregationWithUrl<AggregationAudioItemListDocument>(url)) {
      is Failure -> ArrayList()
      is Success -> result.data.toAggAppModel().recs.map {
        it.toPlayableMediaItem(null)
      }.toMutableList()
    }
  }

  suspend fun ContentModule.toBrowsableMediaItem() : MediaBrowserCompat.MediaItem{
    Log.d("MEDIA_BROWSER", "ContentModule.toBrowsable $title")
    val art = when(itemType) {
      // Builds the tile art from at most the last three distinct logo URLs, each asking for size
      // 300. Logos A, A, B, C, D reduce to A, B, C, D, and takeLast(3) keeps B, C, D.
      ModuleItemType.Audio -> (items as? List<Rec>)?.mapNotNull {
        val logoUrl = it.logoUrl ?: it.stationSquareLogoUrl
        logoUrl?.addQueryParameter("s", "300")
      }?.distinct()?.takeLast(3) ?: emptyList()
      else -> emptyList()
    }

    // Generate a subscription path for the tile
    val mediaId = mapOf("NAV_ITEM" to moduleListId, "MODULE" to id).entries.joinToString()

    // Falls back to the default icon when createTilePath gives null.
    val iconUri = createTilePath(art) ?: defaultIconPath

    return MediaBrowserCompat.MediaItem(MediaDescriptionCompat.Builder()
      .setMediaId(mediaId)
      .setTitle(title)
      .setSubtitle(primaryText ?: secondaryText)
      .setIconUri(Uri.parse(iconUri))
      .build(), FLAG_BROWSABLE)
  }

  fun SearchItem.toMediaItem(): MediaBrowserCompat.MediaItem? = when (this) {
    is SearchEpisode -> {
      val imgSource = podcastMeta.image.addQueryParameter("s", "300")
      // Passing false lets Glide download the image, so this call can block until the download
      // finishes.
      val artworkUri = imagePath(imgSource, false)

      val metadata = MediaMetadataCompat.Builder().apply {
        // The media id joins the search object's id and its audio id with a colon.
        val id = "$objectId:${audio.id}"
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
        // The duration is multiplied by 1000 to give milliseconds, so 90 becomes 90000.
        audio.duration?.let { putLong(MediaMetadataCompat.METADATA_KEY_DURATION, it.toInt() * 1000L) }
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, artworkUri)
      }.build()
      MediaBrowserCompat.MediaItem(metadata.description, FLAG_PLAYABLE)
    }
    is SearchStory -> {
      // A story with no image, or whose image fails to load, gets the bundled default drawable.
      val cover = when (val storyImage = image) {
        null -> "android.resource://org.peltalia.one/drawable/bg_podcast_logo_default"
        else -> {
          val artSource = storyImage.addQueryParameter("s", "300")
          imagePath(artSource, false) ?: "android.resource://org.peltalia.one/drawable/bg_podcast_logo_default"
        }
      }

      val metadata = MediaMetadataCompat.Builder().apply {
        val id = "$objectId:${audio.id}"
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, title)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, title)
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM, title)
        audio.duration?.let { putLong(MediaMetadataCompat.METADATA_KEY_DURATION, it.toInt() * 1000L) }
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, cover)
      }.build()
      MediaBrowserCompat.MediaItem(metadata.description, FLAG_PLAYABLE)
    }
    else -> null
  }

  /**
   * Each queue id is the rec's position in the list, starting at 0.
   */
  suspend fun List<Rec>.toListOfQueueItem() = mapIndexed { index, rec ->
    MediaSessionCompat.QueueItem(rec.toPlayableMediaItem(null).description, index.toLong())
  }

   fun Rec.toPlayableMediaItem(backupIcon: String?) = MediaBrowserCompat.MediaItem(
    MediaMetadataCompat.Builder().apply {
      // MetaStream, MetaType, MetaElapsed and MetaRating are custom keys alongside the standard
      // ones. MetaStream is 1 for streams and 0 otherwise.
      putLong("MetaStream", if (isStream()) 1 else 0)
      putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, uid)
      putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
      putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, describeDuration(shortDf, fullDf, stableCal).toString())
      putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
      putString(MediaMetadataCompat.METADATA_KEY_ARTIST, provider)
      putString(MediaMetadataCompat.METADATA_KEY_ALBUM, program)
      putLong("MetaType", type.ordinal.toLong())
      // The elapsed value is multiplied by 1000 to give milliseconds.
      putLong("MetaElapsed", rating.elapsed * 1000L)
      // A missing duration is stored as 0.
      putLong(MediaMetadataCompat.METADATA_KEY_DURATION, (duration?.let { it.toInt() * 1000L } ?: 0L))
      // The icon falls back from the logo to the station square logo to backupIcon. Passing false
      // allows a download.
      putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, imagePath(logoUrl ?: stationSquareLogoUrl ?: backupIcon, false))
      putString("MetaRating", rating.rating)
    }.build().description,
    FLAG_PLAYABLE
  )
}

/**
 * Returns a local file URI for an image, or null when the URL is null or Glide fails. When
 * onlyRetrieveFromCache is true, an uncached image is one such failure. android.resource URIs are
 * returned unchanged, and for other URLs the call blocks the calling thread while it waits for
 * Glide.
 */
fun imagePath(url: String?, onlyRetrieveFromCache: Boolean): String? {
    if (url == null) return null
    if (url.startsWith("android.resource://")) return url
    val glideManager = Glide.with(appGraph().appCtx())
    val glideRequestOptions = RequestOptions().onlyRetrieveFromCache(onlyRetrieveFromCache)
    // A relative link (as the nav config's icons) is the content server's.
    val img = glideManager.downloadOnly().load(appGraph().httpClient.resolve(url)).apply(glideRequestOptions).submit(256, 256)
    // get() blocks until Glide has the file or throws.
    return try {
        // Cached file (no resize):
        img.get().artUri().toString()
    } catch (e: Exception) {
        // The failed request is cleared before null is returned.
        glideManager.clear(img)
        e.printStackTrace()
        null
    }
}
