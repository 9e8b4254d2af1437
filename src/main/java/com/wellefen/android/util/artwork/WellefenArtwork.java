package com.wellefen.android.util.artwork;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wellefen.android.util.WellefenConnectUtl;
import com.wellefen.android.util.WellefenLog;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Holds one image taken from a bitmap, a resource id plus context, or a URL. URL images load on a
 * background thread. imageReady becomes true when that thread ends, even if every download failed
 * and image is null.
 */
public class WellefenArtwork {
    private static final String TAG = "Wellefen Artwork";
    Bitmap image = null;
    int resourceID = 0;
    Context context = null;
    URL url = null;
    Thread imageRunner = null;
    boolean imageReady = false;
    int imageID = -1;
    int subImageID = -1;
    ArtworkReadyEvent artworkReadyEvent;

    // Struct constructors
    public WellefenArtwork(int tempResourceID, Context tempContext) {
        resourceID = tempResourceID;
        context = tempContext;
    }

    public WellefenArtwork(Bitmap tempBitmap) {
        image = tempBitmap;
        imageReady = true;
    }

    /**
     * A malformed URL leaves url null, so loadImage keeps returning false for this object.
     */
    public WellefenArtwork(String tempUrl) {
        try {
            url = new URL(tempUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public WellefenArtwork(URL tempUrl) {
        imageRunner = null;
        url = tempUrl;
    }

    // Function that sets the image for this struct
    private void setImageFromUrl(Bitmap tempImage) {
        image = tempImage;
    }

    // Function for getting the image. If a URL is used to create the object,
    // the provided interface will be called when the image has been downloaded
    // In this case, a null pointer will be returned.
    public Bitmap getImage(ArtworkReadyEvent interfaceClass) {
        // If image is from URL, set the interface class
        if (url != null) {
            // The listener is kept only for URL images; other sources load synchronously and
            // return the bitmap directly.
            artworkReadyEvent = interfaceClass;
        }

        // Load the image
        return (loadImage()) ? image : null;
    }

    // Function that returns true if the image has loaded.
    public boolean isImageReady() {
        return imageReady;
    }

    // Load the image as a resource if resouceID is set,
    // or use url to use remote image.
    public boolean loadImage() {
        // A resource id with a context takes priority over a URL.
        if (image == null) {
            // using resource
            if (resourceID != 0 && context != null) {
                image = BitmapFactory.decodeResource(context.getResources(), resourceID);
                imageReady = true;
            }
            // using URL
            else if (url != null) {
                // Only one download thread is started per object; calls made while it runs return
                // false.
                if (imageRunner == null) {
                    imageRunner = new Thread(new Runnable() {
                        Bitmap downloadedImage = null;
                        int tries = 0;

                        public void run() {
                            // If error attempting to download, try
                            // up to 5 times
                            while (image == null && tries < 5) {
                                downloadedImage = WellefenConnectUtl.getRemoteImage(url);

                                if (downloadedImage == null) {
                                    tries++;
                                    WellefenLog.e(TAG,
                                            "Error downloading image. Retrying attempt: " +
                                            tries);
                                } else {
                                    break;
                                }
                            }

                            image = downloadedImage;

                            imageReady = true;

                            if (artworkReadyEvent != null) {
                                // If setImageId was never called, imageID is still -1 and the
                                // name-based callback gets null and -1.
                                if (imageID >= 0) {
                                    artworkReadyEvent.artworkReady(imageID, subImageID);
                                    return;
                                }

                                artworkReadyEvent.artworkReady(null, -1);
                            }

                            return;
                        }
                    });

                    // The thread name is TAG plus the last 5 characters of the URL;
                    // ".../cover.jpg" gives "Wellefen Artworkr.jpg".
                    imageRunner.setName(
                        TAG + new String(url.toString().substring(url.toString().length() - 5,
                                         url.toString().length())));
                    imageRunner.start();
                }
            }
        }
        // Set ready
        else {
            // A bitmap supplied up front counts as ready.
            imageReady = true;
        }

        return imageReady;
    }

    /**
     * Must be called before the download finishes to get the id-based callback.
     */
    public void setImageId(int imageID, int subImageID) {
        this.imageID = imageID;
        this.subImageID = subImageID;
    }
}
