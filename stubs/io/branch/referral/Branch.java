/* SKELETON */
package io.branch.referral;

public class Branch {
}
