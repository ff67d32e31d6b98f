package explore;

public class ExploreMapHost {
}
