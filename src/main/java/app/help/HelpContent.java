/*
 * Holds the static help text for four features (budget planning, weekly saving, loans and airtime)
 * and turns it into adapter rows. Each feature has parallel arrays of titles, bodies and drawable
 * ids, where the same index describes one entry. Each feature also has a two-element header of
 * title and introductory text. buildItems zips one feature's arrays into Summary objects and
 * prepends a null, so the list lines up with HelpAdapter's header row at position 0.
 */
package app.help;

import com.meldevo.okoa.cash.app.R;

import app.data.model.Summary;

import java.util.ArrayList;

public class HelpContent {

    /**
     * The budget title, body and image arrays must stay the same length, because buildItems
     * indexes all three with one counter.
     */
    public static String[] budgetItemTitles = new String[]{
            "Launch the budget planning page",
            "Add your income and expense"
    };
    public static String[] budgetItemBodies = new String[]{
            "Click Income and expense planning to launch the budget planning page.",
            "At the bottom right corner, click '+add' blue button to start adding your monthly income and your daily expenses."
    };
    /**
     * Zero marks an entry without a picture, and HelpAdapter skips setting the image for it.
     */
    public static int[] budgetItemImages = new int[]{
            0, 0
    };
    /**
     * Header arrays are read as [0] title and [1] body. The body is set as plain text, so its line
     * breaks come from \n rather than from HTML tags.
     */
    public static String[] budgetHeader = new String[]{
            "Budget planning", "Budgeting is the process of creating a plan to spend your money. \n" +
            "This spending plan is called a budget.\n" +
            " Creating this spending plan allows you to determine in advance whether you will " +
            "have enough money to do the things you need to do or would like to do. \n" +
            "Budgeting is simply balancing your expenses with your income. \n\n" +
            "For example, budge for the month of 10/2020\n Let us assume " +
            "Your income for that month is 20,000, and your total  expenses are 18,000," +
            " so your ending balance will be 2,000. \n\n" +
            "<Advantages of budget planning\n" +
            "    manage your money effectively.\n" +
            "    allocate appropriate resources to projects.\n" +
            "    meet your objectives.\n" +
            "    improve decision-making.\n" +
            "    identify problems before they occur.\n" +
            "    plan for the future.\n" +
            ""
    };


    public static  String[] savingItemTitles = new String[]{
            "How to get started",
            "How to add saving challenge",
            "How to start depositing money"
    };
    /**
     * Saving bodies use HTML tags because HelpAdapter renders entry bodies with Html.fromHtml.
     */
    public static String[] savingItemBodies = new String[]{
            "<u>(Page - Weekly Saving Challenge)</u> <br/>Click the blue + button at the lower bottom corner",
            "<u>page (Add Saving challenge)</u>" +
                    "<br/><br/><b> Step one (Select saving duration)</b><br/>You start by selecting " +
                    " the period you would like to do the saving challenge. From 1 week to 52 weeks (1 year) " +
                    "<br/><br/><b>Step two(Select saving goal) </b><br/>What is your goal? Add the reason for" +
                    " your saving e.g buy a laptop <br/><br/> <b>Step three(Select total saving amount)</b><br/> " +
                    "Add the total amount you would like to save during the selected period " +
                    "<br/><br/> <b> Step four(Select starting saving date)</b> <br/>Select the date you would like to start the saving challenge " +
                    "and click next to review your saving challenge on the (Page - saving summary)",
            "<u>(Page - xx Weekly saving challenge)</u><br/>" +
                    "Click next to start depositing , click the plus icon with the black border next to the delete icon." +
                    "<br/><br/> Then on the next page, click the tick for the week you would like to deposit money. <br/><br/>" +
                    "Finally your are done"
    };
    /**
     * Three zeros, one for each saving entry, so no saving row shows a picture.
     */
    public static int [] savingItemImages = new int[]{
            0,
            0,
            0
    };
    /**
     * The worked example in the text divides the goal by the number of weeks: 5000 / 40 = 125 per
     * week.
     */
    public static String[] savingHeader = new String[]{
            "Weekly saving challenge",
            "Tackle a simple money saving task each week to strengthen " +
                    "your financial well-being. The idea is simple. \n \n " +
                    "For example, you would like to save a total amount of $5000 " +
                    "for 40 weeks, the amount of money required to save on weekly basis " +
                    "would be $5000 / 40 = $125 per week.\n"
    };


    public static  String[] loanItemTitles = new String[]{
            "Enter loans details",
            "Preview your loan"
    };
    /**
     * Loan bodies use the same HTML markup as the other entry bodies, since they pass through the
     * same renderer.
     */
    public static String[] loanItemBodies = new String[]{
            "<u>(Page - Loans calculator))</u> <br/>Enter your principal amount - The amount of money one borrows. " +
                    "<br/> Enter interest rate(calculated on yearly)" +
                    "<br/>Enter (period in months) - The length of time that you have to repay your loan" +
                    "<br/>Select the (start date) - refers to the starting period of the loan repayment " +
                    " <br/><br/>and finally click 'calculate'<br/>",
            "In the next <u>(Page - loan history)</u> you can preview all loans calculated. " +
                    "You can click the 'monthly payment' to view the amount of money you are required to repay each month."
    };
    public static int [] loanItemImages = new int[]{
            0,
            0
    };
    /**
     * Like the other headers, only [0] and [1] are read, and the indented loan types are shown as
     * plain lines.
     */
    public static String[] loanHeader = new String[]{
            "Loans calculator & tracker", "Calculate, manage and track interest and payments.\n\n" +
            "    Family & Friend Loans\n" +
            "    Student Loans\n" +
            "    Car Loans\n" +
            "    Business Loans\n" +
            "    Micro-loans\n" +
            "    Charitable Loans\n" +
            "    Your Client's Loans\n\n"
    };


    public static String[] airtimeItemTitles = new String[]{
            "Starting airtime scanning",
            "Adding short codes(e.g airtime topup *131*xxxx#)"
    };
    /**
     * The two airtime bodies pair by index with the two airtime titles and the two drawables
     * below.
     */
    public static String[] airtimeItemBodies = new String[]{
            "<br/>Click the scanner image button to get started with airtime scanning." +
                    " <br/>Allow the permission to take pictures and record video. " +
                    "<br/>Position your scratched airtime card in the scan area and wait for it to finish scanning." +
                    " <br/>Then click recharge to topup airtime",
            "You can create unlimited short codes e.g *122*. on the " +
                    "<u>Airtime loadup(scan card)page</u> <br/>" +
                    "Click the short codes button to proceed with adding custom codes." +
                    "<br/><br/>On the next page <u>Short codes(USSD codes)</u>, " +
                    "you can list all short codes(USSD) for any networks. <br/>"
    };
    /**
     * Only the airtime entries carry real drawables, so these are the only help rows that show an
     * image.
     */
    public static int [] airtimeItemImages = new int[]{
            R.drawable.scann,
            R.drawable.ussdcodes
    };
    public static String[] airtimeHeader = new String[]{
            "Airtime scanner and Loadup",
            "Scan and Recharge your mobile credit using the phones camera. Also, you can save airtime pin code or share it with friends."
    };


    /**
     * Takes titles as items[0] and bodies as items[1], and any further arrays are ignored. The
     * loop length comes from the titles, so the bodies and images need at least as many elements.
     * For the two loan titles the result is [null, Enter loans details, Preview your loan].
     */
    public static ArrayList<Summary> buildItems(int[] itemImages, String[]... items){
        ArrayList<Summary> itemList = new ArrayList<>();
        Summary item;
        for (int i = 0; i < items[0].length; i++){
            item = new Summary();
            item.label = items[0][i];
            item.value = items[1][i];
            item.imageResId = itemImages[i];
            // The null is added only on the first pass, so an empty title array gives an empty
            // list with no header slot.
            if (i==0){
                // placeholder for the header row
                itemList.add(null);
            }
            itemList.add(item);
        }
        return itemList;
    }
}
