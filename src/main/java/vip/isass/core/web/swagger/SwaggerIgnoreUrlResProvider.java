/*
 * Supplies exactly one path, /v2/api-docs-ext, to the URLs gathered from IgnoreUrlResProvider
 * beans.
 */
package vip.isass.core.web.swagger;

import java.util.Collection;
import java.util.Collections;

import org.springframework.stereotype.Component;

import vip.isass.core.web.res.IgnoreUrlResProvider;

@Component
public class SwaggerIgnoreUrlResProvider implements IgnoreUrlResProvider {

    @Override
    public Collection<String> getUrls() {
        return Collections.singletonList("/v2/api-docs-ext");
    }
}
