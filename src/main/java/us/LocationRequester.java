package us;

public class LocationRequester {

}
