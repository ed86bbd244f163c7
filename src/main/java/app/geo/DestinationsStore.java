/*
 * Keeps a list of pushed destinations in a JSON file in the app's private files directory, using
 * Gson, with the Context taken from AppContext. Each operation reads the whole file with load,
 * changes the list in memory and writes the whole list back with save; nothing is cached between
 * calls. load never returns null or a null list, because a missing, unreadable or malformed file
 * yields an empty list. save ignores write errors, so a failed write silently loses the change.
 */
package app.geo;

import android.content.Context;

import app.sdk.cea.navigation.GeoHistoryUtils;
import app.sdk.cea.navigation.GeoRecord;
import app.navigation.NavigationLocation;

import app.context.AppContext;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.inetpsa.cd2.careasyapps_navigation_component.model.DestinationsPushed;
import com.inetpsa.cd2.careasyapps_navigation_component.model.HistoryLocation;
import com.inetpsa.cd2.careasyapps_navigation_component.utils.HistoryLocationDeserializer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class DestinationsStore {
    public static final String FILE_NAME = "destinationsPushed.json";

    /**
     * Copies the address, the position and the date's getTime() value from the record, starts the
     * rating at 0 and appends the entry. Nothing checks for an existing entry at the same place,
     * so duplicates build up.
     */
    public static void add2(final GeoRecord geoRecord) {
        final HistoryLocation node = new HistoryLocation();
        node.setAddress(geoRecord.getAddress());
        node.setLatitude(geoRecord.getPosition().getLatitude());
        node.setLongitude(geoRecord.getPosition().getLongitude());
        node.setTimestamp(geoRecord.getDate().getTime());
        node.setRating(0);

        final DestinationsPushed destinationsPushed = load();
        destinationsPushed.getLocations().add(node);
        save(destinationsPushed);
    }

    /**
     * Adds rating to every entry whose latitude and longitude are exactly equal to the given ones;
     * for example, a rating of 1 on an entry holding 3 gives 4, and two entries at the same point
     * both go up. With no match, the file is still rewritten unchanged.
     */
    public static void rate(int rating, double latitude, double longitude) {
        final DestinationsPushed destinationsPushed = load();
        List<HistoryLocation> list = destinationsPushed.getLocations();
        int i = 0;
        while (i < list.size()) {
            HistoryLocation itemHistoryList = list.get(i);
            if (itemHistoryList.getLatitude() == latitude && itemHistoryList.getLongitude() == longitude) {
                itemHistoryList.setRating(itemHistoryList.getRating() + rating);
                list.set(i, itemHistoryList);
            }
            i++;
        }
        save(destinationsPushed);
    }

    public static List<HistoryLocation> getLocations2() {
        final DestinationsPushed destinationsPushed = load();
        return destinationsPushed.getLocations();
    }

    public static NavigationLocation getRouteHistory() {
        List<HistoryLocation> locations2 = DestinationsStore.getLocations2();
        return GeoHistoryUtils.toNavigationLocation(locations2);
    }

    public static DestinationsPushed load() {
        Context context = AppContext.getInstance().getContext();
        final File file = new File(context.getFilesDir(), FILE_NAME);
        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(HistoryLocation.class, new HistoryLocationDeserializer()).create();
            FileReader fileReader = new FileReader(file);
            DestinationsPushed pushed;
            try {
                pushed = gson.fromJson(new BufferedReader(fileReader), DestinationsPushed.class);
            } finally {
                fileReader.close();
            }
            // Gson returns null for an empty file, so both the object and its list get defaults
            // here.
            if (pushed == null) {
                pushed = new DestinationsPushed();
            }
            if (pushed.getLocations() == null) {
                pushed.setLocations(new ArrayList<>());
            }
            return pushed;
        } catch (IOException | JsonParseException e) {
            final DestinationsPushed emptyDestinationsPushed = new DestinationsPushed();
            emptyDestinationsPushed.setLocations(new ArrayList<>());
            return emptyDestinationsPushed;
        }
    }

    public static void save(final DestinationsPushed busyDestinations) {
        Context context = AppContext.getInstance().getContext();
        final File file = new File(context.getFilesDir(), FILE_NAME);
        try {
            // FileWriter truncates the file, so each save replaces all earlier content.
            Writer writer = new FileWriter(file);
            try {
                writer.write(new Gson().toJson(busyDestinations));
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            // Write failures are ignored
        }
    }

}
