package transform;

import v7.Options;
import x7.Resource;

  /**
   * Transform a resource into a result resource (a Glide transcoder; x7.Resource is Glide's).
   */
  public interface Transformer {
    /**
     * Implementations may return the given resource itself, as mode 0 does.
     */
    Resource apply2(Resource resource, Options options);
  }
