package com.zaldetra.global.myuconnect;

import androidx.databinding.DataBinderMapper;

// Integer layout ID constants that the data binding mapper uses for each layout resource.
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The values form one dense sequence from 1 to 229, with no gaps and no value used twice. Each
   * constant stands for exactly one layout, so two layouts sharing a number could not be told
   * apart. Zero is never assigned. These are small ordinals of this class's own numbering. They
   * are not the values of the generated R.layout fields, which for app resources are large
   * hexadecimal IDs.
   */
  public static final int LAYOUT_ACTIVITYABSTRACTSTANDARD = 1;

  /**
   * Because these are public static final ints with constant initialisers, Java inlines them into
   * every class that reads them. Changing a value here takes effect elsewhere only after those
   * classes are recompiled too.
   */
  public static final int LAYOUT_ACTIVITYACCOUNTPROFILE = 2;

  public static final int LAYOUT_ACTIVITYBOUNDARYMAPV2 = 3;

  public static final int LAYOUT_ACTIVITYCALENDARSYNC = 4;

  public static final int LAYOUT_ACTIVITYCALLCENTERDETAIL = 5;

  public static final int LAYOUT_ACTIVITYCALLNOWASSISTANCE = 6;

  public static final int LAYOUT_ACTIVITYCONNECTEDPROFILEACCOUNT = 7;

  public static final int LAYOUT_ACTIVITYCREDITCARDCAPTURE = 8;

  public static final int LAYOUT_ACTIVITYCSLFILTER = 9;

  public static final int LAYOUT_ACTIVITYDEBUGMENU = 10;

  public static final int LAYOUT_ACTIVITYDIGITALKEY = 11;

  public static final int LAYOUT_ACTIVITYDKDELETEKEYAUTHORIZATION = 12;

  public static final int LAYOUT_ACTIVITYENROLLMENT = 13;

  public static final int LAYOUT_ACTIVITYLEGAL = 14;

  public static final int LAYOUT_ACTIVITYMAP = 15;

  public static final int LAYOUT_ACTIVITYMATERIAL = 16;

  public static final int LAYOUT_ACTIVITYNOTIFICATIONWEBVIEW = 17;

  public static final int LAYOUT_ACTIVITYPIN = 18;

  public static final int LAYOUT_ACTIVITYPINCONFIRMATION = 19;

  public static final int LAYOUT_ACTIVITYRECALL = 20;

  public static final int LAYOUT_ACTIVITYREMOTE = 21;

  public static final int LAYOUT_ACTIVITYREMOTEDIAGNOSTICREQUESTCONFIRMATION = 22;

  public static final int LAYOUT_ACTIVITYREMOTESTATUSV2 = 23;

  public static final int LAYOUT_ACTIVITYSCHEDULEVENTILATION = 24;

  public static final int LAYOUT_ACTIVITYSEARCHHISTORY = 25;

  public static final int LAYOUT_ACTIVITYSECUREDELIVERYSERVICE = 26;

  public static final int LAYOUT_ACTIVITYSENDANDGOCONTACTSLIST = 27;

  public static final int LAYOUT_ACTIVITYSUNSETEXPERIENCE = 28;

  public static final int LAYOUT_ACTIVITYTHEFTALARMNOTIFICATION = 29;

  public static final int LAYOUT_ACTIVITYVEHICLEFINDERMAP = 30;

  public static final int LAYOUT_ACTIVITYVEHICLEINFO = 31;

  public static final int LAYOUT_ACTIVITYVEHICLEINFODESCRIPTION = 32;

  public static final int LAYOUT_ACTIVITYVIDEOS = 33;

  public static final int LAYOUT_ACTIVITYWEBVIEW = 34;

  /**
   * Numbering follows the order of the names, grouped by prefix: ACTIVITY takes 1 to 34, then
   * BOTTOMSHEET, BUTTON, CARD and others from 35, FRAGMENT from 73 to 216, and ITEM from 218 to
   * 229. Adding a layout in the middle of this order shifts every value after it by one. Any code
   * that keeps a number apart from these names then points at the wrong layout.
   */
  public static final int LAYOUT_BOTTOMSHEETBASE = 35;

  public static final int LAYOUT_BOTTOMSHEETDIALOGSPSVEHICLESELECTOR = 36;

  public static final int LAYOUT_BUTTONGENERIC = 37;

  public static final int LAYOUT_CALENDARPRIMARYVEHICLEFRAGMENT = 38;

  public static final int LAYOUT_CARDACTIVATIONSTATUS = 39;

  public static final int LAYOUT_CARDBATTERYSTATECHARGE = 40;

  public static final int LAYOUT_CARDBEVINFO = 41;

  public static final int LAYOUT_CARDDETAILIMAGE = 42;

  public static final int LAYOUT_CARDDIGITALKEYACCOUNT = 43;

  public static final int LAYOUT_CARDEMERGENCYCONTACT = 44;

  public static final int LAYOUT_CARDFUELLEVEL = 45;

  public static final int LAYOUT_CARDHEADUNIT = 46;

  public static final int LAYOUT_CARDLEGALAGREEMENT = 47;

  public static final int LAYOUT_CARDNICKNAME = 48;

  public static final int LAYOUT_CARDNOTIFICATIONPROFILES = 49;

  public static final int LAYOUT_CARDPHEVINFO = 50;

  public static final int LAYOUT_CARDSUBSCRIPTIONPAYMENT = 51;

  public static final int LAYOUT_CARDTANSUPPRESSOR = 52;

  public static final int LAYOUT_CARDTIREPRESSURE = 53;

  public static final int LAYOUT_CARDUNIT = 54;

  public static final int LAYOUT_CERTIFIEDSHOPDETAILFRAGMENT = 55;

  public static final int LAYOUT_CLIMATEBOTTOMSHEET = 56;

  public static final int LAYOUT_CLIMATESLIDER = 57;

  public static final int LAYOUT_COMPPASSWORDCHECK = 58;

  public static final int LAYOUT_DAYSSELECTORLAYOUT = 59;

  public static final int LAYOUT_DELETEACCOUNTCONFIRMATIONFRAGMENT = 60;

  public static final int LAYOUT_DELETEACCOUNTDETAILFRAGMENT = 61;

  public static final int LAYOUT_DIALOGGENERICPICKER = 62;

  public static final int LAYOUT_DIALOGSORTDEALER = 63;

  public static final int LAYOUT_DIGITALKEYLISTITEM = 64;

  public static final int LAYOUT_ECO2USERPROFILEFRAGMENT = 65;

  public static final int LAYOUT_ECOSCORECARDITEMLAYOUT = 66;

  public static final int LAYOUT_ECOSUBINDEXDETAILFRAGMENT = 67;

  public static final int LAYOUT_ECOTRIPASSESSMENTSFRAGMENT = 68;

  public static final int LAYOUT_ECOV2DRIVEDATALAYOUT = 69;

  public static final int LAYOUT_ECOV2SCOREITEMLAYOUT = 70;

  public static final int LAYOUT_ECOV2SUBINDEXDETAILFRAGMENT = 71;

  public static final int LAYOUT_EXPANDABLELISTHEADER = 72;

  /**
   * FRAGMENT layouts start here at 73. Each one that shares a stem with an ACTIVITY layout above
   * gets its own number. For example, ACCOUNTPROFILE is 2 as an activity and 73 as a fragment, so
   * the prefix is part of the key.
   */
  public static final int LAYOUT_FRAGMENTACCOUNTPROFILE = 73;

  public static final int LAYOUT_FRAGMENTACCOUNTSECUREDELIVERYSERVICE = 74;

  public static final int LAYOUT_FRAGMENTACCOUNTSECUREDELIVERYSERVICEAUTHORIZATION = 75;

  public static final int LAYOUT_FRAGMENTACTIVATIONDENIED = 76;

  public static final int LAYOUT_FRAGMENTADDNEWVEHICLEVINENTRY = 77;

  public static final int LAYOUT_FRAGMENTADDTAXIDENTRYPOINT = 78;

  public static final int LAYOUT_FRAGMENTADDTAXIDINPUT = 79;

  public static final int LAYOUT_FRAGMENTADDTOPOLINOVINMANUALLY = 80;

  public static final int LAYOUT_FRAGMENTADDVINOPTIONS = 81;

  public static final int LAYOUT_FRAGMENTAUTHORIZEVIN = 82;

  public static final int LAYOUT_FRAGMENTBPILOTCHARGEOVERVIEW = 83;

  public static final int LAYOUT_FRAGMENTBPILOTCLIMATEOVERVIEW = 84;

  public static final int LAYOUT_FRAGMENTBPILOTEVSCHEDULEDETAILS = 85;

  public static final int LAYOUT_FRAGMENTCALENDARSYNC = 86;

  public static final int LAYOUT_FRAGMENTCALLCENTER = 87;

  public static final int LAYOUT_FRAGMENTCALLNOWASSISTANCE = 88;

  public static final int LAYOUT_FRAGMENTCONNECTEDPROFILEACCOUNT = 89;

  public static final int LAYOUT_FRAGMENTCPAEDITSETTINGS = 90;

  public static final int LAYOUT_FRAGMENTCPASETTINGS = 91;

  public static final int LAYOUT_FRAGMENTCREATEPASSWORD = 92;

  public static final int LAYOUT_FRAGMENTCREATEPROFILE = 93;

  public static final int LAYOUT_FRAGMENTDASHBOARDLOCATION = 94;

  public static final int LAYOUT_FRAGMENTDASHBOARDMAP = 95;

  public static final int LAYOUT_FRAGMENTDASHBOARDPREDELIVERY = 96;

  public static final int LAYOUT_FRAGMENTDASHBOARDPREDELIVERYSPS = 97;

  public static final int LAYOUT_FRAGMENTDASHBOARDROC2 = 98;

  public static final int LAYOUT_FRAGMENTDASHBOARDSCHEDULEV2 = 99;

  public static final int LAYOUT_FRAGMENTDASHBOARDSCHEDULEVENTILATION = 100;

  public static final int LAYOUT_FRAGMENTDASHBOARDSPS = 101;

  public static final int LAYOUT_FRAGMENTDASHBOARDTRIPREPORT = 102;

  public static final int LAYOUT_FRAGMENTDATASHARINGHTML = 103;

  public static final int LAYOUT_FRAGMENTDATASHARINGPREFERENCES = 104;

  public static final int LAYOUT_FRAGMENTDIGITALKEY = 105;

  public static final int LAYOUT_FRAGMENTDKDELETEKEYAUTHORIZATION = 106;

  public static final int LAYOUT_FRAGMENTDRIVERALERTSDETAIL = 107;

  public static final int LAYOUT_FRAGMENTDYNAMICRANGEMAPLAYERS = 108;

  public static final int LAYOUT_FRAGMENTDYNAMICRANGEMAPLAYERSOPTIONS = 109;

  public static final int LAYOUT_FRAGMENTDYNAMICRANGEMAPLOCATIONS = 110;

  public static final int LAYOUT_FRAGMENTECOCOACHING2 = 111;

  public static final int LAYOUT_FRAGMENTEDITREVIEWS = 112;

  public static final int LAYOUT_FRAGMENTEMERGENCYCONTACTUPDATE = 113;

  public static final int LAYOUT_FRAGMENTENABLEFINGERPRINT = 114;

  /**
   * The order is not strictly by the constant names as written: 115 comes before 116 although
   * ENROLLT sorts after ENROLLM letter by letter. Re-sorting the constants by their spelled names
   * would renumber these two and everything that depends on them.
   */
  public static final int LAYOUT_FRAGMENTENROLLTOPOLINOSUCESS = 115;

  public static final int LAYOUT_FRAGMENTENROLLMENTSMSHUCODE = 116;

  public static final int LAYOUT_FRAGMENTENROLLMENTSMSHUERROR = 117;

  public static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 118;

  public static final int LAYOUT_FRAGMENTGARAGEV2 = 119;

  public static final int LAYOUT_FRAGMENTGENERICDIALOG = 120;

  public static final int LAYOUT_FRAGMENTGREATNEWSMESSAGESOCIAL = 121;

  public static final int LAYOUT_FRAGMENTJEEPTRAILSOVERVIEW = 122;

  public static final int LAYOUT_FRAGMENTKIRI = 123;

  public static final int LAYOUT_FRAGMENTKIRILASTEVENT = 124;

  public static final int LAYOUT_FRAGMENTKIRIMAIN = 125;

  public static final int LAYOUT_FRAGMENTKIRIWEEK = 126;

  public static final int LAYOUT_FRAGMENTKNOWANDGO = 127;

  public static final int LAYOUT_FRAGMENTLASTMILEDETAIL = 128;

  public static final int LAYOUT_FRAGMENTLCFSCONSENT = 129;

  public static final int LAYOUT_FRAGMENTLEGALHTMLCONTENT = 130;

  public static final int LAYOUT_FRAGMENTMAPCARDETAIL = 131;

  public static final int LAYOUT_FRAGMENTMAPLAYERS = 132;

  public static final int LAYOUT_FRAGMENTMAPPRIVACYALERT = 133;

  public static final int LAYOUT_FRAGMENTMAPUSERDETAIL = 134;

  public static final int LAYOUT_FRAGMENTMYDEALERDETAIL = 135;

  public static final int LAYOUT_FRAGMENTNFTBROWSER = 136;

  public static final int LAYOUT_FRAGMENTNOTIFICATIONINSIGHTS = 137;

  public static final int LAYOUT_FRAGMENTOFFROADADDWAYPOINT = 138;

  public static final int LAYOUT_FRAGMENTOFFROADDELETEWAYPOINT = 139;

  public static final int LAYOUT_FRAGMENTOFFROADINDIVIDUALTRIPDETAILS = 140;

  public static final int LAYOUT_FRAGMENTOFFROADMANAGEWAYPOINT = 141;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESADDEDITWAYPOINT = 142;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESDETAILALLTIMEPERF = 143;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESDETAILMIDDLETRIP = 144;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESDETAILTRAILDATA = 145;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESDETAILTRAILPERF = 146;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESEDITTRIPDETAILS = 147;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESINDIVIDUALTRIPDETAILS = 148;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESLISTV2 = 149;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESMAPV2 = 150;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESSMOOTHTRACK = 151;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESV2SMOOTHTRACK = 152;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESVIEWPOINTDETAIL = 153;

  public static final int LAYOUT_FRAGMENTPDFREADER = 154;

  public static final int LAYOUT_FRAGMENTPOIDETAIL = 155;

  public static final int LAYOUT_FRAGMENTPOISEARCHBASE = 156;

  public static final int LAYOUT_FRAGMENTPROFILEINCOMPLETE = 157;

  public static final int LAYOUT_FRAGMENTQUESTIONSANDSECURITY = 158;

  public static final int LAYOUT_FRAGMENTREMOTECLEARPERSONALDATA = 159;

  public static final int LAYOUT_FRAGMENTREMOTEDIAGNOSTICREQUESTCONFIRMATION = 160;

  public static final int LAYOUT_FRAGMENTREMOTEOPERATIONV2 = 161;

  public static final int LAYOUT_FRAGMENTREMOTESTARTSETTINGS = 162;

  public static final int LAYOUT_FRAGMENTREMOTESTATUS = 163;

  public static final int LAYOUT_FRAGMENTREMOVEPERSONALINFO = 164;

  public static final int LAYOUT_FRAGMENTREMOVEVEHICLE = 165;

  public static final int LAYOUT_FRAGMENTREVIEWESTIMATE = 166;

  /**
   * The digits inside names are part of the layout name, not a version field this class reads.
   * SCHEDULEEV20, SCHEDULEV2 and SCHEDULEV3 are separate layouts with separate numbers, 167
   * through 171.
   */
  public static final int LAYOUT_FRAGMENTSCHEDULEEV20CHOOSETYPE = 167;

  public static final int LAYOUT_FRAGMENTSCHEDULEV2DETAILS = 168;

  public static final int LAYOUT_FRAGMENTSCHEDULEV2OVERVIEW = 169;

  public static final int LAYOUT_FRAGMENTSCHEDULEV3DETAILS = 170;

  public static final int LAYOUT_FRAGMENTSCHEDULEV3OVERVIEW = 171;

  public static final int LAYOUT_FRAGMENTSCHEDULEVENTILATIONDETAILS = 172;

  public static final int LAYOUT_FRAGMENTSCHEDULEVENTILATIONOVERVIEW = 173;

  public static final int LAYOUT_FRAGMENTSEARCHJEEPTRAILSRESULTS = 174;

  public static final int LAYOUT_FRAGMENTSEARCHRESULTS = 175;

  public static final int LAYOUT_FRAGMENTSECURITYQUESTIONSERROR = 176;

  public static final int LAYOUT_FRAGMENTSENDGOCONATCTMULTIPLEADDRESSES = 177;

  public static final int LAYOUT_FRAGMENTSENDGOMAIN = 178;

  public static final int LAYOUT_FRAGMENTSERVICESCHEDULEREDITMILLEAGE = 179;

  public static final int LAYOUT_FRAGMENTSERVICESCHEDULERRECEIVEREMINDERSSCREEN = 180;

  public static final int LAYOUT_FRAGMENTSERVICESCHEDULERSERVICEDETAILS = 181;

  public static final int LAYOUT_FRAGMENTSERVICESCHEDULERSUCCESSSCREEN = 182;

  public static final int LAYOUT_FRAGMENTSETTINGDETAIL = 183;

  public static final int LAYOUT_FRAGMENTSOCIALLOGINMESSAGE = 184;

  public static final int LAYOUT_FRAGMENTSOCIALLOGINNOACCOUNT = 185;

  public static final int LAYOUT_FRAGMENTSPSREGISTERVINMANUALLY = 186;

  public static final int LAYOUT_FRAGMENTSPSVEHICLESELECTOR = 187;

  public static final int LAYOUT_FRAGMENTSPSVEHICLESELECTORCONTAINER = 188;

  public static final int LAYOUT_FRAGMENTSPSVINLIST = 189;

  public static final int LAYOUT_FRAGMENTTANSUPPRESS = 190;

  public static final int LAYOUT_FRAGMENTTERMSANDCONDITIONS = 191;

  public static final int LAYOUT_FRAGMENTTERMSANDCONDITIONSDOCUMENTDETAILS = 192;

  public static final int LAYOUT_FRAGMENTTOPOLINORESULTCONTAINER = 193;

  public static final int LAYOUT_FRAGMENTTRIPREPORTDETAIL = 194;

  public static final int LAYOUT_FRAGMENTTRIPREPORTDETAILDRIVEMODE = 195;

  public static final int LAYOUT_FRAGMENTTRIPREPORTDETAILECONOMY = 196;

  public static final int LAYOUT_FRAGMENTTRIPREPORTDETAILTRIPDATA = 197;

  public static final int LAYOUT_FRAGMENTTRIPREPORTDETAILTRIPTRIGGEREVENTS = 198;

  public static final int LAYOUT_FRAGMENTTRIPREPORTLIST = 199;

  public static final int LAYOUT_FRAGMENTTRIPREPORTMAP = 200;

  public static final int LAYOUT_FRAGMENTTRIPREPORTMAPLAYERS = 201;

  public static final int LAYOUT_FRAGMENTTRIPREPORTSUBSETLIST = 202;

  public static final int LAYOUT_FRAGMENTTRIPTAGLIST = 203;

  public static final int LAYOUT_FRAGMENTTRIPTHUMBNAIL = 204;

  public static final int LAYOUT_FRAGMENTUNITSETTING = 205;

  public static final int LAYOUT_FRAGMENTV2DASHBOARD = 206;

  public static final int LAYOUT_FRAGMENTV2DASHBOARDNOVEHICLES = 207;

  public static final int LAYOUT_FRAGMENTV2DASHBOARDSTOLEN = 208;

  public static final int LAYOUT_FRAGMENTV2DASHBOARDVEHICLEHEADER = 209;

  public static final int LAYOUT_FRAGMENTVEHICLEINFO = 210;

  public static final int LAYOUT_FRAGMENTVEHICLEREMOVEREASON = 211;

  public static final int LAYOUT_FRAGMENTVEHICLEREMOVEDSUCCESSFULLY = 212;

  public static final int LAYOUT_FRAGMENTVEHICLESDETAIL = 213;

  public static final int LAYOUT_FRAGMENTVOICECODEFORGOTMENU = 214;

  public static final int LAYOUT_FRAGMENTVOICECODESTATUSV1 = 215;

  public static final int LAYOUT_FRAGMENTWEBVIEW = 216;

  public static final int LAYOUT_INFOWINDOWTRIPREPORT = 217;

  public static final int LAYOUT_ITEMDATASHARINGPREFERENCES = 218;

  public static final int LAYOUT_ITEMDYNAMICMAPLIST = 219;

  public static final int LAYOUT_ITEMECO2COACHINGITEM = 220;

  public static final int LAYOUT_ITEMECOCOACHINGITEM = 221;

  public static final int LAYOUT_ITEMECOTIPS = 222;

  public static final int LAYOUT_ITEMECOTRIPSASSESSMENT = 223;

  public static final int LAYOUT_ITEMJEEPTRAILSAPPS = 224;

  public static final int LAYOUT_ITEMPLUGTYPE = 225;

  public static final int LAYOUT_ITEMSHOPSERVICEHOURS = 226;

  public static final int LAYOUT_ITEMSUNSETAPPLIST = 227;

  public static final int LAYOUT_ITEMTERMSANDCONDITIONSLIST = 228;

  /**
   * Last value; the count of layouts is therefore 229. A new layout that sorts after this name
   * would take 230. One that sorts earlier takes the number of the constant it precedes and pushes
   * the rest up by one.
   */
  public static final int LAYOUT_ITEMTRIPREPORTECODATA = 229;
}
