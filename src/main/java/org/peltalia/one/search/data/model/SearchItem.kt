package org.peltalia.one.search.data.model

/** One hit of a search: an episode, a story, a show or a station. */
abstract class SearchItem
