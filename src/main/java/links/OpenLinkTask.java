package links;

public class OpenLinkTask {

}
