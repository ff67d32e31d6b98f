package app.referrerservice;

public class InstallReferrerServiceProxy {
}
