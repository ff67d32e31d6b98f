package poimap;

public class BasePoiFragment {
}
