package com.navercorp.android.smartboard.core.emoji.data;

import android.graphics.Paint;
import android.os.Build;

import com.navercorp.android.smartboard.core.emoji.EmojiRenderableChecker;
import com.navercorp.android.smartboard.core.emoji.Emojicon;
import com.navercorp.android.smartboard.utils.CheckUtil;
import com.navercorp.android.smartboard.utils.FontCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Emoji list for this category, built once per process and then cut down to what the device can
 * draw. Entries stay in the order populate() adds them.
 */
public class Places {
    /**
     * Shared mutable list. populate() appends to it and filterRenderable() removes from it in
     * place, so callers read the pruned result from here.
     */
    public static final List<Emojicon> emojis = new ArrayList<>();
    /**
     * Fills and prunes the list only when it is empty, so repeated calls do nothing. If every
     * entry was removed, the next call repopulates and checks them all again.
     */
    public static void filterRenderable() {
        // This guard is what keeps populate() from appending a second copy of every entry.
        if(CheckUtil.isNotEmpty(emojis)){
            return;
        }
        // populate() only appends and never clears. Calling it on a non-empty list would leave
        // duplicates, and the copies added after filtering would never be checked.
        populate();
        // Removal goes through the iterator so the ArrayList is not structurally changed behind a
        // for-each loop, which would throw ConcurrentModificationException.
        Iterator<Emojicon> iterator = emojis.iterator();
        // One Paint is reused for every check. The glyph test runs against the typeface set on it,
        // so changing the typeface changes which entries survive.
        Paint paint = new Paint();
        paint.setTypeface(FontCache.getRobotoTypeface());
        EmojiRenderableChecker emojiRenderableChecker = new EmojiRenderableChecker();
        while (iterator.hasNext()) {
            Emojicon emojicon = iterator.next();
            // Paint.hasGlyph exists only from API 23 (M). Older devices fall back to
            // EmojiRenderableChecker, so results can differ by OS level.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The whole string is tested, including any variation selector, not just the base
                // code point.
                if(!paint.hasGlyph(emojicon.getEmoji())){
                    iterator.remove();
                }
            } else {
                if(!emojiRenderableChecker.isRenderable(emojicon.getEmoji())){
                    iterator.remove();
                }
            }
        }
    }
    static void populate() {
        emojis.add(Emojicon.ofText("\uD83C\uDF0D"));
        emojis.add(Emojicon.ofText("\uD83C\uDF0E"));
        emojis.add(Emojicon.ofText("\uD83C\uDF0F"));
        emojis.add(Emojicon.ofText("\uD83D\uDE97"));
        emojis.add(Emojicon.ofText("\uD83D\uDE98"));
        emojis.add(Emojicon.ofText("\uD83D\uDE99"));
        emojis.add(Emojicon.ofText("\uD83C\uDFCE")); // F1 CAR
        emojis.add(Emojicon.ofText("\uD83D\uDEB2"));
        emojis.add(Emojicon.ofText("\uD83D\uDEF4"));
        emojis.add(Emojicon.ofText("\uD83D\uDEF5"));
        emojis.add(Emojicon.ofText("\uD83C\uDFCD")); // MOTOR CYCLE
        emojis.add(Emojicon.ofText("\uD83D\uDE95")); // TAXI
        emojis.add(Emojicon.ofText("\uD83D\uDE96")); // ONCOMING TAXI
        emojis.add(Emojicon.ofText("\uD83D\uDE8C"));
        emojis.add(Emojicon.ofText("\uD83D\uDE8D"));
        emojis.add(Emojicon.ofText("\uD83D\uDE90")); // MINIBUS
        emojis.add(Emojicon.ofText("\uD83D\uDE93"));
        emojis.add(Emojicon.ofText("\uD83D\uDE94"));
        emojis.add(Emojicon.ofText("\uD83D\uDE91")); // ambulance
        emojis.add(Emojicon.ofText("\uD83D\uDE92"));
        emojis.add(Emojicon.ofText("\uD83D\uDE9A")); // DELIVERY TRUCK
        emojis.add(Emojicon.ofText("\uD83D\uDE9B")); // ARTICULATED LORRY
        emojis.add(Emojicon.ofText("\uD83D\uDE9C")); // TRACTOR
        emojis.add(Emojicon.ofText("\uD83D\uDE81")); // HELICOPTER
        emojis.add(Emojicon.ofText("\u2708\uFE0F")); // AIRPLANE
        emojis.add(Emojicon.ofText("\uD83D\uDEE9")); // SMALL AIRPLANE
        emojis.add(Emojicon.ofText("\uD83D\uDEEB")); // AIRPLANE DEPARTURE
        emojis.add(Emojicon.ofText("\uD83D\uDEEC")); // AIRPLANE ARRIVING
        emojis.add(Emojicon.ofText("\uD83D\uDCBA")); // SEAT
        emojis.add(Emojicon.ofText("\uD83D\uDE8E")); // TROLLEY BUS
        emojis.add(Emojicon.ofText("\uD83D\uDE82")); // STEAM LOCOMOTIVE
        emojis.add(Emojicon.ofText("\uD83D\uDE83")); // RAILWAY CAR
        emojis.add(Emojicon.ofText("\uD83D\uDE8B")); // TRAM CAR
        emojis.add(Emojicon.ofText("\uD83D\uDE84")); // HIGH-SPEED TRAIN
        emojis.add(Emojicon.ofText("\uD83D\uDE85")); // BULLET TRAIN
        emojis.add(Emojicon.ofText("\uD83D\uDE86")); // TRAIN
        emojis.add(Emojicon.ofText("\uD83D\uDE87")); // METRO
        emojis.add(Emojicon.ofText("\uD83D\uDE88")); // LIGHT RAIL
        emojis.add(Emojicon.ofText("\uD83D\uDE89")); // STATION
        emojis.add(Emojicon.ofText("\uD83D\uDE8A")); // TRAM
        emojis.add(Emojicon.ofText("\uD83D\uDE9D")); // MONORAIL
        emojis.add(Emojicon.ofText("\uD83D\uDE9E")); // MOUNTAIN RAILWAY
        emojis.add(Emojicon.ofText("\uD83D\uDE9F")); // SUSPENSION RAILWAY
        emojis.add(Emojicon.ofText("\uD83D\uDEA0")); // MOUNTAIN CABLE CAR
        emojis.add(Emojicon.ofText("\uD83D\uDEA1")); // AERIAL TRAMWAY
        emojis.add(Emojicon.ofText("\u26F5")); // SAILBOAT
        emojis.add(Emojicon.ofText("\uD83D\uDEF6")); // canoe
        emojis.add(Emojicon.ofText("\uD83D\uDEA4")); // SPEEDBOAT
        emojis.add(Emojicon.ofText("\uD83D\uDEF3")); // PASSENGER SHIP
        emojis.add(Emojicon.ofText("\u26F4")); // FERRY
        emojis.add(Emojicon.ofText("\uD83D\uDEE5")); // MOTOR BOAT
        emojis.add(Emojicon.ofText("\uD83D\uDEA2")); // SHIP
        emojis.add(Emojicon.ofText("\uD83D\uDEF0")); // SATELLITE
        emojis.add(Emojicon.ofText("\uD83D\uDE80")); // ROCKET
        emojis.add(Emojicon.ofText("\uD83D\uDEF8")); // FLYING SAUCER
        emojis.add(Emojicon.ofText("\uD83D\uDEA5")); // HORIZONTAL TRAFFIC LIGHT
        emojis.add(Emojicon.ofText("\uD83D\uDEA6")); // VERTICAL TRAFFIC LIGHT
        emojis.add(Emojicon.ofText("\uD83D\uDEA7")); // CONSTRUCTION
        emojis.add(Emojicon.ofText("\uD83D\uDE8F")); // BUS STOP
        emojis.add(Emojicon.ofText("\uD83D\uDEE3")); // MOTOR WAY
        emojis.add(Emojicon.ofText("\u26FD")); // FUEL PUMP
        emojis.add(Emojicon.ofText("\uD83D\uDEE4")); // RAILWAY TRACK
        emojis.add(Emojicon.ofText("\u2693")); // ANCHOR
        emojis.add(Emojicon.ofText("\uD83D\uDEA8")); // POLICE CAR LIGHT
        emojis.add(Emojicon.ofText("\uD83D\uDED1")); // STOP SIGN
        emojis.add(Emojicon.ofText("\uD83C\uDF10")); // GLOBE WITH MERIDIANS
        emojis.add(Emojicon.ofText("\uD83D\uDDFA")); // MAP
        emojis.add(Emojicon.ofText("\u26FA")); // TENT
        emojis.add(Emojicon.ofText("\uD83C\uDFD5")); // CAMPING
        emojis.add(Emojicon.ofText("\uD83C\uDFD6")); // BEACH
        emojis.add(Emojicon.ofText("\uD83C\uDFDC")); // DESERT
        emojis.add(Emojicon.ofText("\uD83C\uDFDD")); // DESERT ISLAND
        emojis.add(Emojicon.ofText("\uD83C\uDFDE")); // NATIONAL PARK
        emojis.add(Emojicon.ofText("\uD83D\uDDFD")); // STATUE OF LIBERTY
        emojis.add(Emojicon.ofText("\uD83D\uDDFC")); // TOKYO TOWER
        emojis.add(Emojicon.ofText("\uD83D\uDDFF"));
        emojis.add(Emojicon.ofText("\uD83C\uDFDF")); // STADIUM
        emojis.add(Emojicon.ofText("\uD83C\uDFDB")); // CLASSICAL BUILDING
        emojis.add(Emojicon.ofText("\uD83C\uDFF0")); // CASTLE
        emojis.add(Emojicon.ofText("\uD83C\uDFEF")); // castle japan
        emojis.add(Emojicon.ofText("\uD83C\uDFD4")); // MOUNTAIN: SNOW
        emojis.add(Emojicon.ofText("\u26F0")); // MOUNTAIN
        emojis.add(Emojicon.ofText("\uD83C\uDF0B")); // VOLCANO
        emojis.add(Emojicon.ofText("\uD83D\uDDFB")); // MOUNT FUJI
        emojis.add(Emojicon.ofText("\uD83C\uDFA0")); // CAROUSEL HORSE
        emojis.add(Emojicon.ofText("\uD83C\uDFA1")); // FERRIS WHEEL
        emojis.add(Emojicon.ofText("\uD83C\uDFA2")); // ROLLERCOASTER
        emojis.add(Emojicon.ofText("\uD83C\uDF9F")); // TICKET
        emojis.add(Emojicon.ofText("\uD83C\uDFAB"));
        emojis.add(Emojicon.ofText("\uD83C\uDFD7")); // building construction
        emojis.add(Emojicon.ofText("\uD83C\uDFD8")); // HOUSE BUILDINGS
        emojis.add(Emojicon.ofText("\uD83C\uDFD9")); // CITY
        emojis.add(Emojicon.ofText("\u26F2")); // FOUNTAIN
        emojis.add(Emojicon.ofText("\uD83C\uDF01")); // FOGGY
        emojis.add(Emojicon.ofText("\uD83C\uDF03")); // STARRY NIGHT
        emojis.add(Emojicon.ofText("\uD83C\uDF04")); // SUNRISE OVER MOUNTAINS
        emojis.add(Emojicon.ofText("\uD83C\uDF05")); // SUNRISE
        emojis.add(Emojicon.ofText("\uD83C\uDF06")); // CITYSCAPE AT DUSK
        emojis.add(Emojicon.ofText("\uD83C\uDF07")); // sunset over buildings
        emojis.add(Emojicon.ofText("\uD83C\uDF09")); // BRIDGE AT NIGHT
        emojis.add(Emojicon.ofText("\uD83C\uDF0C")); // MILKY WAY
        emojis.add(Emojicon.ofText("\uD83C\uDF86")); // FIREWORKS
        emojis.add(Emojicon.ofText("\uD83C\uDF87")); // SPARKLER
        emojis.add(Emojicon.ofText("\u2668\uFE0F")); // HOT SPRINGS
        emojis.add(Emojicon.ofText("\uD83C\uDF84")); // CHRISTMAS TREE
        emojis.add(Emojicon.ofText("\uD83C\uDF88")); // BALLOON
        emojis.add(Emojicon.ofText("\uD83C\uDF89")); // PARTY POPPER
        emojis.add(Emojicon.ofText("\uD83C\uDF8A")); // CONFETTI BALL
        emojis.add(Emojicon.ofText("\uD83C\uDF91")); // MOON VIEWING CEREMONY
        emojis.add(Emojicon.ofText("\uD83C\uDFDA")); // DERELICT HOUSE BUILDING
        emojis.add(Emojicon.ofText("\uD83C\uDFE0")); // HOUSE
        emojis.add(Emojicon.ofText("\uD83C\uDFE1")); // HOUSE WITH GARDEN
        emojis.add(Emojicon.ofText("\uD83C\uDFE2")); // OFFICE BUILDING
        emojis.add(Emojicon.ofText("\uD83C\uDFE3")); // JAPANESE POST OFFICE
        emojis.add(Emojicon.ofText("\uD83C\uDFE4")); // EUROPEAN POST OFFICE
        emojis.add(Emojicon.ofText("\uD83C\uDFE5")); // HOSPITAL
        emojis.add(Emojicon.ofText("\uD83C\uDFE6")); // BANK
        emojis.add(Emojicon.ofText("\uD83C\uDFE8")); // HOTEL
        emojis.add(Emojicon.ofText("\uD83C\uDFE9")); // LOVE HOTEL
        emojis.add(Emojicon.ofText("\uD83C\uDFEA")); // CONVENIENCE STORE
        emojis.add(Emojicon.ofText("\uD83C\uDFEB")); // SCHOOL
        emojis.add(Emojicon.ofText("\uD83C\uDFEC")); // DEPARTMENT STORE
        emojis.add(Emojicon.ofText("\uD83C\uDFED")); // FACTORY
        emojis.add(Emojicon.ofText("\u26EA")); // CHURCH
        emojis.add(Emojicon.ofText("\uD83D\uDC92")); // WEDDING
        emojis.add(Emojicon.ofText("\uD83D\uDD4C")); // MOSQUE
        emojis.add(Emojicon.ofText("\uD83D\uDD4D")); // SYNAGOGUE
        emojis.add(Emojicon.ofText("\uD83D\uDD4B")); // KAABA
        emojis.add(Emojicon.ofText("\uD83D\uDD5B")); // CLOCK TWELVE
        emojis.add(Emojicon.ofText("\uD83D\uDD67")); // CLOCK TWELVE THIRTY
        emojis.add(Emojicon.ofText("\uD83D\uDD50")); // CLOCK 1
        emojis.add(Emojicon.ofText("\uD83D\uDD5C")); // CLOCK 1.30
        emojis.add(Emojicon.ofText("\uD83D\uDD51")); // CLOCK 2
        emojis.add(Emojicon.ofText("\uD83D\uDD5D")); // CLOCK 2.30
        emojis.add(Emojicon.ofText("\uD83D\uDD52")); // CLOCK 3
        emojis.add(Emojicon.ofText("\uD83D\uDD5E")); // clock 3.30
        emojis.add(Emojicon.ofText("\uD83D\uDD53")); // clock 4
        emojis.add(Emojicon.ofText("\uD83D\uDD5F")); // clock 4.30
        emojis.add(Emojicon.ofText("\uD83D\uDD54")); // clock 5
        emojis.add(Emojicon.ofText("\uD83D\uDD60")); // clock 5.30
        emojis.add(Emojicon.ofText("\uD83D\uDD55")); // clock 6
        emojis.add(Emojicon.ofText("\uD83D\uDD61")); // clock 6.30
        emojis.add(Emojicon.ofText("\uD83D\uDD56")); // clock 7
        emojis.add(Emojicon.ofText("\uD83D\uDD62")); // clock 7.30
        emojis.add(Emojicon.ofText("\uD83D\uDD57")); // clock 8
        emojis.add(Emojicon.ofText("\uD83D\uDD63")); // clock 8.30
        emojis.add(Emojicon.ofText("\uD83D\uDD58")); // clock 9
        emojis.add(Emojicon.ofText("\uD83D\uDD64")); // clock 9.30
        emojis.add(Emojicon.ofText("\uD83D\uDD59")); // clock 10
        emojis.add(Emojicon.ofText("\uD83D\uDD65")); // clock 10.30
        emojis.add(Emojicon.ofText("\uD83D\uDD5A")); // clock 11
        emojis.add(Emojicon.ofText("\uD83D\uDD66")); // clock 11.30
        emojis.add(Emojicon.ofText("\uD83C\uDF80")); // ribbon
        emojis.add(Emojicon.ofText("\uD83C\uDF81")); // wrapped present
        emojis.add(Emojicon.ofText("\uD83C\uDF97")); // reminder ribbon
        emojis.add(Emojicon.ofText("\u26E9")); // shinto shrine
        emojis.add(Emojicon.ofText("\uD83E\uDDED")); // compass
        emojis.add(Emojicon.ofText("\uD83E\uDDF1")); // bricks
        emojis.add(Emojicon.ofText("\uD83D\uDEF9")); // skate board
        emojis.add(Emojicon.ofText("\uD83E\uDDF3")); // luggage
    }
}
