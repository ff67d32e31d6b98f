/*
 * Six untyped view slots, each null until assigned.
 */
package views;

public class UpdateSyncBinding {
    public Object cancelBtn;
    public Object detailBtn;
    public Object itemToBeShareTV;
    public Object lastUpdateTV;
    public Object shareBtn;
    public Object updateTB;
}
