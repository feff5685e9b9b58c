/*
 * Supplies one new object per call, chosen by kind. The choices are a single-thread executor, a
 * default ApiService, an ApiService with tighter timeouts, the main RadioApi, a backup RadioApi
 * with its own JSON converter, or a random integer. Both RadioApi kinds take the shared client
 * from RadioRepository.client and build Retrofit through a PremiumBillingHandler used as the
 * builder.
 */
package app.playback;

import app.converter.ConverterFactoryAdapter;
import app.function.ObjectProvider;
import app.http.ApiService;
import app.http.ClientBuilder;
import app.httputil.Timeouts;
import app.json.JsonConverterFactory;
import app.json.NamingPolicy;
import app.json.NamingStrategy;
import app.json.NumberReader;
import app.json.ObjectNumberReader;
import app.json.ParseMode;
import app.premium.billing.PremiumBillingHandler;
import app.radio.remote.RadioApi;
import app.radio.remote.RadioRepository;
import app.radio.remote.RadioServiceHolder;
import app.random.DefaultRandom;
import app.random.RandomProvider;

import com.google.gson.internal.Excluder;
import com.google.gson.internal.sql.SqlTypesSupport;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class ServiceSupplier implements ObjectProvider {
    public final int kind;

    public ServiceSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return Executors.newSingleThreadExecutor();
            case 1:
                return new ApiService();
            case 2: {
                // Starts from the shared service's builder, sets 8 second connect and read
                // timeouts and turns off redirects, then builds a separate ApiService.
                ClientBuilder clientBuilder = RadioServiceHolder.getService().newBuilder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                D6.h_2.e(timeUnit, "unit");
                clientBuilder.connectTimeout = Timeouts.fromSeconds(8L);
                clientBuilder.followRedirects = false;
                D6.h_2.e(timeUnit, "unit");
                clientBuilder.readTimeout = Timeouts.fromSeconds(8L);
                return new ApiService(clientBuilder);
            }
            case 3: {
                PremiumBillingHandler premiumManager = new PremiumBillingHandler(12);
                premiumManager.setClient((ApiService) RadioRepository.client.getValue());
                premiumManager.setBaseUrl("https://all.api.radio-browser.info/json/");
                ((ArrayList) premiumManager.tertiary).add(new ConverterFactoryAdapter(0, new JsonConverterFactory()));
                return (RadioApi) premiumManager.createRetrofit().create(RadioApi.class);
            }
            case 4: {
                Excluder excluder = Excluder.DEFAULT;
                NamingStrategy namingStrategy = NamingPolicy.IDENTITY;
                HashMap adapterMap = new HashMap<>();
                ArrayList factories = new ArrayList<>();
                ArrayList hierarchyFactories = new ArrayList<>();
                ParseMode parseMode = JsonConverterFactory.DEFAULT_PARSE_MODE;
                ObjectNumberReader objectNumberReader = JsonConverterFactory.DEFAULT_OBJECT_NUMBER_READER;
                NumberReader numberReader = JsonConverterFactory.DEFAULT_NUMBER_READER;
                ArrayDeque accessFilters = new ArrayDeque<>();
                // All the factory lists are empty here, so capacity is 0 + 0 + 3 = 3 and the
                // reversals leave allFactories empty; only the defaults passed to the constructor
                // take effect.
                int size = factories.size();
                int capacity = hierarchyFactories.size() + size + 3;
                ArrayList allFactories = new ArrayList<>(capacity);
                allFactories.addAll(factories);
                Collections.reverse(allFactories);
                ArrayList reversedHierarchy = new ArrayList<>(hierarchyFactories);
                Collections.reverse(reversedHierarchy);
                allFactories.addAll(reversedHierarchy);
                boolean supportsSqlTypes = SqlTypesSupport.SUPPORTS_SQL_TYPES;
                // The constructor receives copies, so the local collections are not shared with
                // the factory.
                HashMap adapterMapCopy = new HashMap(adapterMap);
                ArrayList factoriesCopy = new ArrayList(factories);
                ArrayList hierarchyFactoriesCopy = new ArrayList(hierarchyFactories);
                ArrayList accessFiltersCopy = new ArrayList(accessFilters);
                JsonConverterFactory baseGson = new JsonConverterFactory(excluder, namingStrategy, adapterMapCopy, parseMode, 1,
                        factoriesCopy, hierarchyFactoriesCopy, allFactories, objectNumberReader, numberReader, accessFiltersCopy);
                PremiumBillingHandler premiumManagerCache = new PremiumBillingHandler(12);
                premiumManagerCache.setClient((ApiService) RadioRepository.client.getValue());
                // Follows the same steps as kind 3, but with the backup base URL and the
                // JsonConverterFactory built above as the converter.
                premiumManagerCache.setBaseUrl("https://stations-backup.example/tunefm/station_db_backup/json/");
                ((ArrayList) premiumManagerCache.tertiary).add(new ConverterFactoryAdapter(0, baseGson));
                return (RadioApi) premiumManagerCache.createRetrofit().create(RadioApi.class);
            }
            default: {
                DefaultRandom companion = RandomProvider.INSTANCE;
                // nextInt(2147418112) gives 0 to 2147418111, and adding 65536 shifts that to 65536
                // through 2147483647 (Integer.MAX_VALUE). The sum cannot overflow, and values
                // below 65536 never occur.
                return RandomProvider.INSTANCE.getRandom().nextInt(2147418112) + 65536;
            }
        }
    }
}
