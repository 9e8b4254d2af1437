/*
 * Names each kind of row the module list can draw.
 */
package org.peltalia.one.modules.ui

/** The module row types; a type's ordinal is its view type in the module list. */
enum class SupportedModuleTypes {
    /**
     * Reordering or inserting constants shifts the ordinal, and so the view type, of every
     * constant after the change.
     */
    PodcastSecondary,
    HeadlineSecondary,
    Headline,
    LiveRadioSecondary,
    Sponsorship,
    WebView,
    LiveCoverage,
    LiveCoverageSecondary,
    NPROneFlow,
    ShowTiles,
    LiveRadio,
    PlayableSecondary,
    Playlist,
    NoItems,
}
