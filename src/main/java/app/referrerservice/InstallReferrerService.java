package app.referrerservice;

public class InstallReferrerService {
}
