/*
 * Serves a fake contacts provider through Robolectric and checks ContactRepository, then the phone
 * screens and onboarding steps built over it. setUp registers the provider and grants or leaves
 * the contacts permission. It loads the permission manager and contact preferences into Koin;
 * tests that need ContactRepository from Koin add it themselves. The first test reads the provider
 * and refreshes stored favourites. The second keeps between one and five favourites with a chosen
 * number, without a provider read. The third groups contacts under letters, picks favourites, and
 * saves their sorted order through the onboarding helper.
 */
package com.lantera.smartphonestation.repository

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.managers.SpsPermissionManager
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import com.lantera.smartphonestation.model.contact.ContactItem
import com.lantera.smartphonestation.model.contact.NumberType
import com.lantera.smartphonestation.model.contact.PhoneNumber
import com.lantera.smartphonestation.persistence.ContactPreferences
import com.lantera.smartphonestation.view.SpsActivity
import com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactHeaderModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactModelView
import com.lantera.smartphonestation.viewmodel.onboarding.steps.OnboardingStep_ChooseContactsViewModel
import com.lantera.smartphonestation.viewmodel.onboarding.steps.OnboardingStep_SortContactsViewModel
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.FavContactListOnboardingStepHelper
import com.lantera.smartphonestation.viewmodel.phone.ContactListViewModel
import com.lantera.smartphonestation.viewmodel.phone.ContactNumberViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The phone's contacts with numbers, sorted by name, and the favourites kept in step with them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactRepositoryTest {

    /** The phone's contacts provider: its phone rows, filtered by contact id when asked. */
    class ContactsProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Builds the cursor from the caller's projection, which must be non-null and name only the
         * five columns listed. Each requested column is looked up by its index there. The
         * selection text is ignored: when arguments are given, only rows whose contact id equals
         * the first argument are returned.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor {
            val columns = listOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.TYPE, Phone.NUMBER, Phone.PHOTO_URI)
            val cursor = MatrixCursor(p!!)
            rows.filter { a == null || it[0].toString() == a[0] }
                .forEach { row -> cursor.addRow(p.map { row[columns.indexOf(it)] }) }
            return cursor
        }
        /**
         * Writes change nothing; the repository is only expected to read.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    companion object {
        /**
         * Phone rows as the provider gives them: bob's three numbers come apart, with alice's row
         * between them, so contacts must be joined by id. bob's work fax number is expected to
         * come back as NumberType.OTHER.
         */
        val rows = listOf(
            arrayOf<Any?>(1L, "bob", Phone.TYPE_MOBILE, "0611", null),
            arrayOf<Any?>(2L, "Alice", Phone.TYPE_HOME, "0122", "content://photo/2"),
            arrayOf<Any?>(1L, "bob", Phone.TYPE_WORK, "0133", null),
            arrayOf<Any?>(1L, "bob", Phone.TYPE_FAX_WORK, "0144", null),
        )
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * bob keeps the order of his rows: mobile, work, then the fax number as OTHER.
     */
    private val bob = ContactItem(1L, "bob", listOf(
        PhoneNumber(NumberType.MOBILE, "0611"), PhoneNumber(NumberType.WORK, "0133"), PhoneNumber(NumberType.OTHER, "0144")))
    private val alice = ContactItem(2L, "Alice", listOf(PhoneNumber(NumberType.HOME, "0122")), "content://photo/2")

    @Before
    fun setUp() {
        // Binding the provider to the contacts authority makes queries through app.contentResolver
        // reach it; the permission lets the repository read.
        Robolectric.setupContentProvider(ContactsProvider::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Starts Koin for each test with the two singletons every test uses.
        SpsKoinContext.init(app).koin.loadModules(listOf(module {
            single { SpsPermissionManager(SpsSdkManager(app, SpsActivity::class.java)) }
            single { ContactPreferences(app) }
        }))
    }

    @Test
    fun contactsAreReadSortedAndTheFavouritesFollowThem() = runBlocking {
        val preferences = SpsKoinContext.koin.get<ContactPreferences>()
        // An old copy of bob and a contact since deleted.
        preferences.favoriteContacts = listOf(ContactItem(9L, "Gone", listOf(PhoneNumber(NumberType.HOME, "01"))), bob.copy(numbers = bob.numbers.take(1)))
        // Stored favourites hold a contact that the provider no longer has (id 9) and a bob with
        // only his first number.
        val repository = ContactRepository(app.contentResolver)

        // The repository fills the preferences asynchronously, so the main looper is idled for up
        // to 10 s until the contact list is not empty.
        val end = System.currentTimeMillis() + 10_000
        while (preferences.allContactsStateFlow.value.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf(alice, bob), repository.contactsFlow.first())
        // After the read, the deleted contact is gone and bob is back with all three numbers.
        assertEquals(listOf(bob), preferences.favoriteContacts)
        assertEquals(bob, repository.findContactById(1L))
        // Given a renamed alice and the missing id 9, the result holds alice as the provider has
        // her, and nothing for 9.
        assertEquals(listOf(alice), repository.checkFavoriteContactChanges(listOf(alice.copy(name = "Al"), ContactItem(9L, "Gone", emptyList()))))
    }

    @Test
    fun thePhoneScreensKeepOneToFiveFavouritesEachWithTheNumberToCall() {
        // No sync with the provider here (it would refresh the favourites from it).
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS)
        // Registered after the permission is denied, so the repository made here does not read the
        // provider.
        SpsKoinContext.koin.loadModules(listOf(module { single { ContactRepository(app.contentResolver) } }))
        val repository = SpsKoinContext.koin.get<ContactRepository>()
        val favoriteAlice = alice.copy(numbers = alice.numbers.map { it.copy(isFavorite = true) })
        repository.setFavoriteContacts(listOf(favoriteAlice))
        val looper = shadowOf(Looper.getMainLooper())

        val list = ContactListViewModel()
        list.getFavoriteContactModelView().observeForever { }
        val numbers = ContactNumberViewModel(bob)
        numbers.contact.observeForever { }
        // Runs the queued main-looper work so that both observed LiveData values are filled before
        // the checks.
        looper.idle()
        // The last favourite stays.
        assertFalse(list.updateFavorites(FavoriteContactModelView(favoriteAlice, isFavorite = true)))
        assertEquals(bob, numbers.contact.value)

        // bob joins on the number chosen.
        assertTrue(numbers.updateFavoritePhoneNumber("0133"))
        looper.idle()
        // Only the chosen number 0133 is marked; bob's other numbers stay unmarked.
        val favoriteBob = bob.copy(numbers = bob.numbers.map { it.copy(isFavorite = it.number == "0133") })
        assertEquals(listOf(favoriteAlice, favoriteBob), repository.preferences.favoritesContactsStateFlow.value)
        assertEquals(favoriteBob, numbers.contact.value)
        // The number the list would call for bob is the marked one, typed WORK.
        assertEquals(PhoneNumber(NumberType.WORK, "0133", isFavorite = true), list.getFavoriteNumber(FavoriteContactModelView(favoriteBob, true)))

        // Now alice may leave; a sixth favourite may not join.
        assertTrue(list.updateFavorites(FavoriteContactModelView(favoriteAlice, isFavorite = true)))
        assertEquals(listOf(favoriteBob), repository.preferences.favoritesContactsStateFlow.value)
        // Five contacts c10 to c14, each with a marked number, fill the list to the limit; after
        // that, neither adding alice nor bob's number 0611 is accepted, and the stored five stay
        // as they are.
        val five = (10L..14L).map { ContactItem(it, "c$it", listOf(PhoneNumber(NumberType.MOBILE, "06$it", true))) }
        repository.setFavoriteContacts(five)
        looper.idle()
        assertFalse(list.updateFavorites(FavoriteContactModelView(alice, isFavorite = false)))
        assertFalse(numbers.updateFavoritePhoneNumber("0611"))
        assertEquals(five, repository.preferences.favoritesContactsStateFlow.value)
    }

    @Test
    fun theOnboardingChoosesUpToFiveContactsUnderTheirLettersAndKeepsThem() {
        SpsKoinContext.koin.loadModules(listOf(module {
            single { ContactRepository(app.contentResolver) }
            single { OnboardingCommonPreferences(app) }
        }))
        val repository = SpsKoinContext.koin.get<ContactRepository>()
        val looper = shadowOf(Looper.getMainLooper())
        // Starts with no contact chosen; the permission from setUp stays granted, so the rows come
        // from the provider.
        val step = OnboardingStep_ChooseContactsViewModel()
        step.init(emptyList())
        val rows = step.favoriteContactListModelView
        rows.observeForever { }
        val end = System.currentTimeMillis() + 10_000
        // Waits up to 10 s for four rows: two letter headers and two contacts.
        while (rows.value.orEmpty().size < 4 && System.currentTimeMillis() < end) {
            looper.idle()
            Thread.sleep(20)
        }
        val aliceRow = FavoriteContactModelView(alice, false)
        val bobRow = FavoriteContactModelView(bob, false)
        assertEquals(listOf(FavoriteContactHeaderModelView("A"), aliceRow, FavoriteContactHeaderModelView("B"), bobRow), rows.value)
        assertEquals(listOf("A", "B"), step.getLetters())
        // The header "B" sits at index 2, after "A" and alice's row.
        assertEquals(2, step.findHeaderPosition("B"))

        // bob has several numbers: the user picks one; alice joins on her only number.
        assertTrue(step.isDialogNeeded(bobRow))
        assertTrue(step.updateFavoritePhoneNumber(bobRow, "0133"))
        assertTrue(step.updateFavorites(aliceRow))
        val favoriteBob = bob.copy(numbers = bob.numbers.map { it.copy(isFavorite = it.number == "0133") })
        val favoriteAlice = alice.copy(numbers = alice.numbers.map { it.copy(isFavorite = true) })
        // Favourites keep the order in which they were chosen: bob, then alice.
        assertEquals(listOf(favoriteBob, favoriteAlice), step.getFavoriteContacts())
        looper.idle()
        // Row 3 is bob's, now shown chosen with the marked number.
        assertEquals(FavoriteContactModelView(favoriteBob, true), rows.value!![3])

        // The sorting step swaps them, and the step keeps that order as the favourites.
        val sort = OnboardingStep_SortContactsViewModel()
        sort.init(step.getFavoriteContacts())
        // Moving the item at 1 to 0 puts alice before bob.
        sort.updatePosition(1, 0)
        val helper = FavContactListOnboardingStepHelper()
        runBlocking {
            // The helper counts as not completed before it saves, and completed after; the saved
            // order is what the repository's preferences then hold.
            assertEquals(false, helper.isCompleted())
            helper.setFavoriteContactList(sort.getFavoriteContacts())
            helper.saveCurrentState()
            assertEquals(true, helper.isCompleted())
        }
        assertEquals(listOf(favoriteAlice, favoriteBob), repository.preferences.favoriteContacts)

        // Five chosen: no sixth.
        step.init((10L..14L).map { ContactItem(it, "c$it", listOf(PhoneNumber(NumberType.MOBILE, "06$it", true))) })
        // With five already chosen, alice is refused; removing the first one is allowed and leaves
        // four.
        assertFalse(step.updateFavorites(aliceRow))
        assertTrue(step.updateFavorites(FavoriteContactModelView(step.getFavoriteContacts()[0], true)))
        assertEquals(4, step.getFavoriteContacts().size)
    }
}
