/*
 * Wraps the header-bidding setup that the app graph gives sponsorship.
 */
package org.peltalia.one.di

/** The header-bidding setup of sponsorship rows: the ad unit a module gets unless it names one. */
class HeaderBiddingImpl(val defaultAdUnitId: String)

class SponsorshipGraph(val headerBidding: HeaderBiddingImpl)
