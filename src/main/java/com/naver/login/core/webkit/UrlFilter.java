/*
 * Matches URIs against scheme, host, path and query parts. Each part may be null, "*", or have a
 * leading or trailing star. The constructor strips the stars through processWildCard and records
 * in _matchCode, two bits per part, how each stripped part is compared. match then checks scheme,
 * host and path in turn and returns 3 on success or -1.
 */
package com.naver.login.core.webkit;

import android.net.Uri;
import androidx.annotation.Keep;

@Keep
public class UrlFilter {
    public String scheme = null;
    public String host = null;
    public String path = null;
    public String param = null;
    public String tag = null;
    
    /**
     * Two bits per part at shifts 0, 2, 4 and 6 for scheme, host, path and param: 0 exact, 1
     * prefix, 2 suffix, 3 any. Example: host "*.example.com" ORs in 2<<2, adding 8.
     */
    public int _matchCode = 0;
    
    public UrlFilter(String schemeString) {
        this(schemeString, null, null, null);
    }
    
    public UrlFilter(String schemeString, String hostString) {
        this(schemeString, hostString, null, null);
    }

    public UrlFilter(String schemeString, String hostString, String pathString) {
        this(schemeString, hostString, pathString, null);
    }

    public UrlFilter(String schemeString, String hostString, String pathString, String paramString) {
        scheme = schemeString;
        host = hostString;
        path = pathString;
        param = paramString;
        
        //완전 검색만 아닌이상 비교조건 조작함
        scheme = processWildCard(scheme, 0);
        host   = processWildCard(host,   2);
        path   = processWildCard(path,   4);
        param  = processWildCard(param,  6);
    }


    /**
     * A null text fails every code except Wildcard_matchCode_all.
     */
    public static boolean matchCode(int code, String pattern, String text) {
        if (code == Wildcard_matchCode_all) { //전체 클리어 //0 0000 0001 0001
            return true;
        }
        if (code == Wildcard_matchCode_back) { //뒤에서 일치 //0 0000 0001 0000
            return (text != null && text.endsWith(pattern));
        }
        if (code == 0x1) { //앞에서 일치 //0 0000 0000 0001
            return (text != null && text.startsWith(pattern));
        }
        
        //0 0000 0000 0000 , 완전 일치
        return (text != null && pattern.equals(text));
    }

    
    public int match(Uri uri) {
        // 3을 반환하면 param 포함 일치
        // -1을 반환하면 불일치
        
        if(matchCode(_matchCode >> Wildcard_matchCode_scheme & Wildcard_matchCode_mask, scheme, uri.getScheme()) == false) { return -1; }
        // Each part's code is taken by shifting and masking with 0x3, and the first failing part
        // ends with -1. Example: with code 2 and pattern ".example.com", host "m.example.com"
        // passes.
        if(matchCode(_matchCode >> Wildcard_matchCode_host   & Wildcard_matchCode_mask, host, uri.getHost())     == false) { return -1; }
        if(matchCode(_matchCode >> Wildcard_matchCode_path   & Wildcard_matchCode_mask, path, uri.getPath())     == false) { return -1; }

        // Success also needs the param slot to hold code 3, which processWildCard sets only for a
        // null or "*" param; any other param value gives -1.
        if( ((_matchCode >> Wildcard_matchCode_param & Wildcard_matchCode_mask) )== Wildcard_matchCode_all) {
            
            String query = uri.getQuery();
            if (query != null && this.param != null) {
                if (query.indexOf(this.param) != -1) {
                    return 3;
                }
                return -1;
            }
            return 3;
        }

        return -1;
    }
    
    /**
     * Uses Uri.parse, so a scheme, host or path missing from the string comes back null and fails
     * every code except 3.
     */
    public int match(String urlAddr) {
        return match(Uri.parse(urlAddr));
    }
    
    /**
     * Each shift is twice the part index, so every part gets its own two-bit field under the 0x3
     * mask.
     */
    static final int Wildcard_matchCode_mask  = 0x3;
    static final int Wildcard_matchCode_scheme= 0*2;
    static final int Wildcard_matchCode_host  = 1*2;
    static final int Wildcard_matchCode_path  = 2*2;
    static final int Wildcard_matchCode_param = 3*2;
    static final int Wildcard_matchCode_exact = 0;
    static final int Wildcard_matchCode_front = 0x1;
    static final int Wildcard_matchCode_back  = 0x2;
    static final int Wildcard_matchCode_all   = 0x3;
    /**
     * Null and "*" mean any value and return null. Otherwise a leading star selects suffix match,
     * a trailing star prefix match, and both together prefix match; the stars are then cut off.
     * Example: "*abc*" stores "abc" with code 1, and "**" stores "" with code 1, which every
     * non-null text starts with.
     */
    String processWildCard(String text, int offset) {
        // 와일드카드 처리
        if(text == null) {
            _matchCode |= (Wildcard_matchCode_all << offset);
            return null;
        }
        
        if(text.equals("*")) {
            _matchCode |= (Wildcard_matchCode_all << offset);
            return null;
        }
        
        int eindex = text.length();
        int sindex = 0;
        
        int matchCode = Wildcard_matchCode_exact;
        
        if(text.startsWith("*")) {
            sindex++;
            
            matchCode = Wildcard_matchCode_back;
        }
        
        if(text.endsWith("*")) {
            eindex--;
            
            // 양쪽 모두 *이면 앞에서 일치로 처리
            matchCode = Wildcard_matchCode_front;
        }
        
        // A code is ORed in only when a star was removed; an exact pattern leaves its field at 0.
        if(sindex != 0 || eindex != text.length()) {
            // *를 제외한 문자열을 반환하고 비교 방식을 _matchCode에 기록
            _matchCode |= ( (Wildcard_matchCode_mask & matchCode) << offset);
            text = text.substring(sindex, eindex);
        }
        
        return text;
    }
}
