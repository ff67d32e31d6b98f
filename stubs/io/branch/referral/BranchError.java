/* SKELETON */
package io.branch.referral;

public class BranchError {
}
