// Stand-in for Play Core's ReviewInfo (com.google.android.play:core 1.x is not served here): the
// token that a review request hands to the review flow.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
