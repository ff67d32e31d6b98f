/* SKELETON */
package io.branch.referral.validators;

public class IntegrationValidatorDialogRowItem {
}
