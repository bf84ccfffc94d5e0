/*
 * Parses the first "link" header of an OkHttp response into a map from relation name (such as
 * "next") to URL. The map is replaced on each call that finds a header. Callers then ask for a
 * page's URL or whether a next page exists.
 */
package me.elnetix.beetrack2.helpers;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;

public class HeaderLinkPaginatorHelper {

    private HashMap<String, String> pagesAndUrls = new HashMap<>();

    public boolean processLinkResponse(Headers headers) {
        List<String> links = headers.values("link");
        if (links != null && !links.isEmpty()) {

            // Only the first "link" value is parsed; any further values are ignored.
            String linkValue = links.get(0);
            linkValue = linkValue.replace("<", "");
            linkValue = linkValue.replace(">", "");

            // For example, the input <u2>; rel="next", <u9>; rel="last" becomes the entries u2;
            // rel="next" and u9; rel="last" once the brackets are stripped.
            String[] values = linkValue.split(",");

            if (values.length == 0) {
                return false;
            }

            // The old map is cleared only here, so a response without a link header keeps the
            // previous pages.
            pagesAndUrls.clear();

            ArrayList<String> entries = new ArrayList<>(Arrays.asList(values));

            for(String value : entries) {
                String[] parts = value.split(";");
                String url = parts[0];
                String pageKey = parts[1];

                // This takes the text inside the first pair of quotes, so rel="next" gives the key
                // next. If there are no quotes, the raw segment is used as the key.
                Pattern p = Pattern.compile("\"(.*?)\"");
                Matcher m = p.matcher(pageKey);
                if(m.find()) {
                    pageKey = m.group(1);
                }
                pagesAndUrls.put(pageKey, url);
            }

            return true;
        }

        return false;
    }

    public String getUrlByPage(PageLinkType pageLinkType) {
        return pagesAndUrls.get(pageLinkType.pageKey);
    }

    public boolean hasNextPage() {
        String nextUrlPage = pagesAndUrls.get(PageLinkType.NEXT.pageKey);

        // True only when "next" maps to a non-empty URL.
        return !TextUtils.isEmpty(nextUrlPage);
    }

    public enum PageLinkType {
        PREVIOUS("prev"),
        LAST("last"),
        NEXT("next"),
        FIRST("first");

        private String pageKey;

        PageLinkType(String pageKey) {
            this.pageKey = pageKey;
        }

        public String getPageKey() {
            return pageKey;
        }
    }
}
