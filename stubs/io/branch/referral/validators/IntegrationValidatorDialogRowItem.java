/*
 * Stand-in for a row of Branch's integration validator dialog.
 */
package io.branch.referral.validators;

public class IntegrationValidatorDialogRowItem {

    public static int a;
}
