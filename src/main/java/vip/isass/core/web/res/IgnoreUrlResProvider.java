package vip.isass.core.web.res;

import java.util.Collection;

/**
 * Names urls that the calling service's security lets through without authentication.
 */
public interface IgnoreUrlResProvider {

    Collection<String> getUrls();
}
